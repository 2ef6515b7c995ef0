/*
 * Reports whether a network is available by asking NetUtils.hasNetwork.
 */
package com.braberel.manager.uitls;

import android.content.Context;

public class NetworkChecker {
    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.hasNetwork(context);
    }
}
