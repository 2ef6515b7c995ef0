/*
 * Shows a centered toast with a custom view, reusing one static Toast. After each shown toast,
 * further calls are ignored for 2 seconds: isShowing is set on show and cleared by
 * dismissRunnable, which also cancels the toast. Both methods share the toast, the flag and the
 * timer, and differ only in layout.
 */
package com.braberel.manager.ui.home.pop;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braberel.manager.R;

public class Toastx {
    private static Toast toast;
    private static boolean isShowing = false;
    /**
     * Handler() binds to the looper of the thread that first initializes this class, so that first
     * use needs a thread with a Looper, normally the main thread.
     */
    private static Handler mHandler = new Handler();
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            toast.cancel();
        }
    };

    /**
     * Calls made while a toast is showing are dropped, not queued. A call at 0 s shows, one at 1 s
     * is ignored, and one at 2.1 s shows again.
     */
    public static void showToast(Context con, String msg) {
        if (!isShowing) {
            if (toast == null) {
                // The Toast is created once with the application context and reused. Later calls
                // only replace its view.
                toast = Toast.makeText(con.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The view is inflated with the application context too, as the static Toast keeps it.
            View toastView = LayoutInflater.from(con.getApplicationContext()).inflate(R.layout.toast_layout, null);
            TextView toast_msg = toastView.findViewById(R.id.toast_msg);
            toast_msg.setText(msg);
            toast.setView(toastView);
            toast.show();
            isShowing = true;
            mHandler.postDelayed(dismissRunnable, 2000);
        }
    }

    /**
     * Same as showToast, but it inflates toast_layout1.
     */
    public static void showToast1(Context con, String msg) {
        if (!isShowing) {
            if (toast == null) {
                toast = Toast.makeText(con.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            View toastView = LayoutInflater.from(con.getApplicationContext()).inflate(R.layout.toast_layout1, null);
            TextView toast_msg = toastView.findViewById(R.id.toast_msg);
            toast_msg.setText(msg);
            toast.setView(toastView);
            toast.show();
            isShowing = true;
            mHandler.postDelayed(dismissRunnable, 2000);
        }
    }
}
