/*
 * Converts density-independent pixels to pixels through DisplayUtil.dip2px.
 */
package com.braberel.manager.uitls;

import android.content.Context;

public class PixelUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
