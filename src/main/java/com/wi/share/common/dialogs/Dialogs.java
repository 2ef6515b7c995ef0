/*
 * Keeps at most one static ProgressDialog and ties it to the activity that showed it. Each show
 * updates the dialog's message and cancellability.
 */
package com.wi.share.common.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的加载进度框
 */
public class Dialogs {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity, String msg, boolean cancelable) {
        if (activity == null || activity.isFinishing()) return;
        // Showing for a different activity first dismisses and drops the old dialog, which belongs
        // to the old activity's window.
        if (progressDialog != null && progressDialog.getOwnerActivity() != activity) dismiss();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already detached
            }
            // The reference is cleared even if dismiss threw, so the next show builds a fresh
            // dialog.
            progressDialog = null;
        }
    }
}
