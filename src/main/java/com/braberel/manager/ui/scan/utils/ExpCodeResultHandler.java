/*
 * Handles a scanned express code by opening ExpressOrderActivity when the user has express
 * permission and a network connection, and reports a result code on RxBus.
 */
package com.braberel.manager.ui.scan.utils;

import android.content.Context;

import com.braberel.manager.ui.express.ExpressOrderActivity;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.RxBus;

public class ExpCodeResultHandler implements IScanResultHandler {


    private Context context;

    public ExpCodeResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(String result) {
        // Permission is checked before the network, so a user without permission gets 18 even when
        // offline; with permission, being offline gives 16 and success gives 0.
        if (ModelPermissionUtils.hasExpressPermission()) {
            if (!NetUtils.hasNetwork(context)) {
                sendEvent(16);
            } else {
                ExpressOrderActivity.go(context, result);
                sendEvent(0);
            }
        } else {
            sendEvent(18);
        }


    }

    private void sendEvent(int resultCode) {
        RxBus.getInstance().send(new ScanResultHandleEvent(resultCode));
    }


}
