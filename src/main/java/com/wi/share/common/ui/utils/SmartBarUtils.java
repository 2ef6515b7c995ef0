/*
 * Uses reflection to check whether Build has a static hasSmartBar method that returns true, and
 * only then sets the decor view's hide-navigation flag; otherwise it changes nothing.
 */
package com.wi.share.common.ui.utils;

import android.os.Build;
import android.view.View;

/**
 * 魅族 SmartBar：在带 SmartBar 的设备上隐藏它，其他设备不做处理
 */
public class SmartBarUtils {

    public static boolean hasSmartBar() {
        try {
            // Any exception, such as a missing method or unboxing a null result, counts as false.
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static void hide(View decorView) {
        if (decorView == null || !hasSmartBar()) return;
        // The existing system UI flags are kept and only the hide-navigation flag is added.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
