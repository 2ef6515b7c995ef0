/*
 * Reads the status bar height in pixels from the platform's dimen resource.
 */
package com.wi.share.common.ui.utils;

import android.content.Context;

public class DisplayHelper {

    /** 状态栏高度，取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        // getIdentifier returns 0 when the resource is absent, which the > 0 check turns into a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
