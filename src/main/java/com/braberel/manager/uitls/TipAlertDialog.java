/*
 * Builds and shows a two-button AlertDialog and returns it already on screen.
 */
package com.braberel.manager.uitls;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.braberel.manager.listener.SuccessListener;

public class TipAlertDialog {
    /** A message with a confirm button (runs the listener) and a cancel button. */
    public static AlertDialog showTip(Context context, String confirmText, String cancelText, String message, final SuccessListener listener) {
        // Cancelling with the back key closes it without calling the listener, as the cancel
        // button does.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    // The dialog closes before the listener runs; with a null listener it only
                    // closes.
                    dialog.dismiss();
                    if (listener != null) listener.success();
                })
                .setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
