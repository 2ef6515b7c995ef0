/*
 * Static toast helpers throttled by one shared flag. After a throttled toast is shown, the flag
 * turns false and further throttled toasts are dropped until a runnable posted 3000 ms later turns
 * it back. The error helpers pick between a given message and a string resource, then go through
 * the throttled makeToast. The showLongText variants bypass the throttle entirely.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.braberel.manager.R;

public class CustomToast {
    public static boolean canToast = true;
    Context mContext;
    /**
     * Bound to the Looper of the thread that first initializes this class; the 3000 ms resets run
     * on that thread.
     */
    public static Handler handler = new Handler();

    public static void makeToast(Context context, String content) {
        if (canToast && !TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            // A toast is only shown while the flag is true, and each show posts exactly one toggle
            // back, so the flag goes true to false to true. For example, a toast at 0 ms blocks
            // another at 1000 ms, and toasts are allowed again at 3000 ms.
            canToast = !canToast;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canToast = !canToast;
                }
            }, 3000);
        }
    }

    /**
     * Unlike makeToast(String), there is no empty-content check here, but the same 3000 ms
     * throttle applies.
     */
    public static void makeLongToast(Context context, String content) {
        if (canToast) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
            canToast = !canToast;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canToast = !canToast;
                }
            }, 3000);
        }
    }

    /**
     * The message is built from modelName and goes through the throttle, so it can be dropped if
     * another toast was shown within 3000 ms.
     */
    public static void makeDataCommitToast(Context context, String modelName, boolean isSuccess) {
        if (isSuccess) {
            makeToast(context, String.format("成功缓存%s数据", modelName));
        } else {
            makeToast(context, String.format("%s数据缓存失败", modelName));
        }
    }

    /**
     * Empty or null content falls back to the server-error string resource.
     */
    public static void makeNetErrorToast(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            serverError(context);
        } else {
            makeToast(context, content);
        }
    }

    //服务器提示信息为空时显示默认提示信息
    public static void makeNetErrorToast(Context context, String content, String defaultExceptionMsg) {
        if (TextUtils.isEmpty(content)) {
            makeToast(context, defaultExceptionMsg);
        } else {
            makeToast(context, content);
        }
    }

    /**
     * Resource-id form of makeToast, sharing the same flag, so a string toast and a resource toast
     * also block each other.
     */
    public static void makeToast(Context context, int content) {
        if (canToast) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            canToast = !canToast;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canToast = !canToast;
                }
            }, 3000);
        }
    }

    /**
     * 通过资源文件
     */
    public static void showLongText(Context context, final int resId) {
        // A failing getString, such as for an unknown id, is printed and no toast is shown.
        try {
            Toast.makeText(context,
                    context.getString(resId), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongText(Context context, final CharSequence text) {
        // Not throttled and not checked for empty text.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void netError(Context context) {
        makeToast(context, R.string.network_error);
    }

    public static void serverError(Context context) {
        makeToast(context, R.string.net_server_error);
    }

    public static void noNetOrNetError(Context context) {
        makeToast(context, R.string.no_net_or_net_error);
    }

    /**
     * Empty or null messages fall back to the no-network string resource.
     */
    public static void showError(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            noNetOrNetError(context);
        } else {
            makeToast(context, message);
        }
    }

    public static void netBusy(Context context) {
        makeToast(context, R.string.network_busy);
    }

    public static void exitApp(Context context) {
        makeToast(context, R.string.exit_app);
    }

    public static void commitCarNumSucc(Context context) {
        makeToast(context, R.string.car_num_commit_success);
    }

    public static void noHostNum(Context context) {
        makeToast(context, R.string.no_host_num);
    }

}
