/*
 * Pickup detail screen opened with an already scanned code in the "qrcode" extra, so its button
 * writes off immediately without a second scan, and the screen closes once the write-off succeeds.
 */
package com.braberel.manager.ui.pickup;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.uitls.UIHelper;

public class FromScanPickupDetailActivity extends PickupDetailActivity {

    public static void start(Context context, String qrcode) {
        Intent intent = new Intent(context, FromScanPickupDetailActivity.class);
        intent.putExtra("qrcode", qrcode);
        UIHelper.jump(context, intent);
    }


    @Override
    public String getButtonText() {
        return getString(R.string.write_off);
    }

    @Override
    public void onButtonClick() {
        writeOff();
    }

    @Override
    protected void doAfterWriteOffSuccess() {
        UIHelper.finish(this);
    }

    @Override
    protected String getWriteOffSuccessMessage() {
        return getString(R.string.write_off_success);
    }
}
