package com.braberel.manager.uitls;

import android.content.Context;

public class DeviceUtil {
    /** The connection type: "1" Wi-Fi, "2" mobile data, "0" none. */
    public static String getAPNType(Context context) {
        return NetUtils.apnType(context);
    }
}
