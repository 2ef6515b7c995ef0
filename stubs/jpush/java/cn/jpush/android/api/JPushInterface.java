// Stand-in for the JPush push-service client API (cn.jpush.android.api.JPushInterface): the push
// cloud is not rebuilt. It keeps the client state (stopped/resumed, alias) in SharedPreferences;
// JPushStandIn delivers notifications while push is not stopped.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean debug;

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).apply();
        if (debug) Log.d(TAG, "init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        if (debug) Log.d(TAG, "setAlias " + sequence + " " + alias);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
