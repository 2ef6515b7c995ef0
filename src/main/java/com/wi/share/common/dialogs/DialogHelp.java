/*
 * Preset AlertDialog builders. The message dialog can only be closed with its single button,
 * because cancelling is disabled.
 */
package com.wi.share.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHelp {

    /** 只有确定按钮的消息框 */
    public static AlertDialog.Builder getMessageDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return Builders.A(context).setMessage(message).setCancelable(false).setPositiveButton("确定", onOkClickListener);
    }
}
