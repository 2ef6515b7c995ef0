/*
 * Gives upload listeners a shared failure path: onError dismisses the dialog given at construction
 * and shows a network error toast; the other UploadListener callbacks are left to subclasses.
 */
package com.braberel.manager.rxjava;

import android.app.Dialog;

import cn.com.belvabex.imageuploader.UploadListener;

import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;

public abstract class UploadImageListener implements UploadListener {

    private Dialog mDialog;

    public UploadImageListener(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public void onError(String action, String error) {
        DialogManager.dismiss(mDialog);

        CustomToast.makeNetErrorToast(LMmanagerApplicaotion.context, error, "提交失败");
    }

}
