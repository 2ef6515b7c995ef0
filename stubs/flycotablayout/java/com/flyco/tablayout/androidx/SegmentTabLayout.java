// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx): a segmented control; the selected segment is filled.
package com.flyco.tablayout.androidx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.util.Arrays;

public class SegmentTabLayout extends BaseTabLayout {
    private final RectF rect = new RectF();
    private int segmentColor = Color.parseColor("#4186FF");

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSelectColor = Color.WHITE;
        textUnselectColor = segmentColor;
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(4 * density);
        border.setStroke((int) Math.max(1, density), segmentColor);
        setBackground(border);
        setPadding((int) density, (int) density, (int) density, (int) density);
    }

    /**
     * Empty titles just leave no segments; the library throws an IllegalStateException for null or
     * empty titles.
     */
    public void setTabData(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    @Override
    public void setIndicatorColor(int color) {
        segmentColor = color;
        super.setIndicatorColor(color);
    }

    @Override
    protected void drawIndicator(Canvas canvas, float left, float right, int height, Paint paint) {
        rect.set(left, 0, right, height);
        canvas.drawRoundRect(rect, 3 * density, 3 * density, paint);
    }
}
