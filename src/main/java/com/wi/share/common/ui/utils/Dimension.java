/*
 * Converts dp and sp to float pixels with the system resources' display metrics, so no Context is
 * needed.
 */
package com.wi.share.common.ui.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** 按系统显示密度换算尺寸 */
public class Dimension {

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp also follows the user's font scale setting, not only the screen density.
     */
    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
