// Stand-in for the UMeng analytics SDK setup (com.umeng.commonsdk.UMConfigure): an analytics
// service, not rebuilt. The served com.umeng.umsdk:common:9.5.6 cannot run on a desktop JVM
// (its classes lack stack-map frames and fail bytecode verification), so init only records state.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static boolean inited;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return logEnabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        inited = true;
        if (logEnabled) Log.d("UMConfigure", "init deviceType=" + deviceType);
    }

    public static boolean getInitStatus() {
        return inited;
    }
}
