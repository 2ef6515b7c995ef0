/*
 * An AppCompatImageView that, once given a positive radius, clips its drawing to a rounded
 * rectangle the size of the view.
 */
package com.braberel.manager.ui.clockin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView drawn with rounded corners (radius in dp). */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRectRadius(int radiusDp) {
        // Converts dp to pixels with the screen density, e.g. 8 dp at density 2.0 gives 16 px,
        // then invalidates so onDraw runs with the new radius.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius 0, the default, draws without clipping.
        if (radius > 0) {
            path.reset();
            // Rebuilt on every draw from the current width and height, so the clip follows size
            // changes; path and rect are reused rather than allocated each frame.
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
