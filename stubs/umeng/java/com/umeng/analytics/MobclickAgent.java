// Stand-in for the UMeng analytics event API (com.umeng.analytics.MobclickAgent): an analytics
// service, not rebuilt (see UMConfigure). Events and page sessions are only logged, when UMeng
// logging is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static void log(String text) {
        if (UMConfigure.isDebugLog()) Log.d(TAG, text);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        log("event " + eventId + " " + map + " value=" + value);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }
}
