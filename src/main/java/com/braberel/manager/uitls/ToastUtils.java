/*
 * Shows short toasts through one shared static Toast: each call cancels the toast still showing
 * before building the next, so quick calls replace each other instead of queueing.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    /** Shows the text, replacing a toast still on screen. */
    public static void showTextToast(Context context, String text) {
        if (toast != null) toast.cancel();
        // The application context keeps the toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A centred toast with an icon above the text. */
    public static void showTextWithImageToast(Context context, int imageRes, String text) {
        if (toast != null) toast.cancel();
        Context app = context.getApplicationContext();
        // The view is built in code: a vertical, centred column with 16 dp padding on translucent
        // black, holding the icon and then white text.
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(app, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(app);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView textView = new TextView(app);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        layout.addView(textView);
        toast = new Toast(app);
        toast.setView(layout);
        // Centred on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
