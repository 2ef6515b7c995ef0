/*
 * Forwards info and error messages to android.util.Log only in debug builds, per
 * BuildConfig.DEBUG.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.util.Log;

import com.braberel.manager.BuildConfig;

public class LogUtil {

    private static boolean deBug() {
        return BuildConfig.DEBUG;
    }

    public static void i(String TAG, String msg) {
        if (deBug()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (deBug()) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Uses the context's canonical class name as the tag.
     */
    public static void i(Context context,String msg){
        i(context.getClass().getCanonicalName(),msg);
    }

    public static void e(Context context,String msg){
        e(context.getClass().getCanonicalName(),msg);
    }
}
