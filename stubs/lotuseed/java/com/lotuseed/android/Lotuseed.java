// Stand-in for the Lotuseed analytics SDK (com.lotuseed.android.Lotuseed): an ad/analytics
// service, not rebuilt. Events are only logged.
package com.lotuseed.android;

import android.util.Log;

import java.util.Map;

public class Lotuseed {
    private static final String TAG = "Lotuseed";

    public static void onEvent(String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onEventDuration(String eventId, long duration) {
        Log.d(TAG, "event " + eventId + " " + duration + "ms");
    }

    public static void onEventDuration(String eventId, Map<String, String> map, long duration) {
        Log.d(TAG, "event " + eventId + " " + map + " " + duration + "ms");
    }
}
