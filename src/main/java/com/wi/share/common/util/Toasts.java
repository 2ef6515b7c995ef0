/*
 * Shows a short toast through the application context, skipping a null context or an empty
 * message.
 */
package com.wi.share.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Toasts {

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as show(context, msg) with the arguments in reverse order.
     */
    public static void show(String msg, Context context) {
        show(context, msg);
    }
}
