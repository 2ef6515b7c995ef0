/*
 * Rotates a bitmap when asked, then draws it scaled into a new ARGB_8888 bitmap through a source
 * and a destination rectangle.
 */
package com.braberel.manager.uitls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScalingUtilities {

    public enum ScalingLogic {
        CROP, FIT
    }

    /** Scales (rotated by degree) into dstWidth x dstHeight: CROP fills and cuts the overflow, FIT keeps all of it. */
    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic, int degree) {
        if (src == null) return null;
        Bitmap unscaled = src;
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            unscaled = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        }
        // Size is read after rotation, so a 90-degree turn swaps width and height before the
        // aspect maths.
        int w = unscaled.getWidth();
        int h = unscaled.getHeight();
        Rect srcRect = new Rect(0, 0, w, h);
        Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
        float srcAspect = (float) w / h;
        float dstAspect = (float) dstWidth / dstHeight;
        if (logic == ScalingLogic.CROP) {
            // CROP keeps a centred window with the target's aspect: 400x300 into 100x100 gives cw
            // 300 and a source rect of (50, 0, 350, 300).
            if (srcAspect > dstAspect) {
                int cw = (int) (h * dstAspect);
                srcRect = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
            } else {
                int ch = (int) (w / dstAspect);
                srcRect = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
            }
        } else {
            // FIT shrinks the destination instead, so the result can be smaller than asked:
            // 400x300 into 100x100 gives a 100x75 bitmap.
            dstRect = srcAspect > dstAspect ? new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect))
                    : new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
        }
        // Each side is at least 1 pixel, since createBitmap rejects a zero size.
        Bitmap scaled = Bitmap.createBitmap(Math.max(1, dstRect.width()), Math.max(1, dstRect.height()), Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(unscaled, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
