/*
 * Creates a filled rectangle drawable with equally rounded corners in one call, for use as a
 * colored view background.
 */
package com.wi.share.common.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawable相关的辅助工具
 **/
public class DrawableHelper {
    public static Drawable roundedRectangle(float radius, int argb){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // argb is a packed color int, with alpha in the top byte.
        drawable.setColor(argb);
        return drawable;
    }
}
