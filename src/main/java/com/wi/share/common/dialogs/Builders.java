/*
 * Creates a default AppCompat AlertDialog.Builder for the given context; DialogHelp starts from
 * it.
 */
package com.wi.share.common.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class Builders {

    /** 标准提示框 Builder */
    public static AlertDialog.Builder A(Context context) {
        return new AlertDialog.Builder(context);
    }
}
