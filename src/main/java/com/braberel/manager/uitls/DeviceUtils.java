/*
 * Screen width and height in pixels come from the context's display metrics, and dp conversion is
 * passed on to DisplayUtil.
 */
package com.braberel.manager.uitls;

import android.content.Context;

public class DeviceUtils {
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
