/*
 * Reads the active network from ConnectivityManager through the application context and reduces it
 * to connected, Wi-Fi, or a string code. Each method treats a missing service or no active network
 * as offline.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetwork(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "1" on Wi-Fi, "2" on mobile data, "0" offline. */
    static String apnType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return "0";
        // Any connected type other than Wi-Fi reports "2", including types such as ethernet.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
    }
}
