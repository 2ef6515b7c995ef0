/*
 * Image view that paints a filled circle under its image, a stroked ring over it and optional
 * centred text on top, sized from the smaller half-dimension of the view. Setters change a paint
 * or field and call invalidate, so the next onDraw shows the change.
 */
package com.wi.share.yi.sheng.huo.bus.application;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图标：填充色、描边，中间可画文字（如序号）
 */
public class CircleTextImageView extends AppCompatImageView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int borderWidth;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Skipped while transparent; the fill radius loses the full border width so it ends where
        // the ring starts: a 100x80 view gives radius 40, and border 4 gives fill radius 36.
        if (fillPaint.getColor() != Color.TRANSPARENT) canvas.drawCircle(cx, cy, radius - borderWidth, fillPaint);
        super.onDraw(canvas);
        // A stroke is centred on its path, so radius minus half the width keeps the ring inside
        // the view: radius 40 and width 4 draw at 38, covering 36 to 40.
        if (borderWidth > 0) canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        if (text != null && !text.isEmpty()) {
            // Ascent is negative and descent positive, so subtracting half their sum places the
            // baseline where the glyphs are vertically centred on cy.
            float y = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, y, textPaint);
        }
    }
}
