/*
 * A label view that draws a filled shape with a round left end and square right end, a white dot
 * in the round end, and white text. The height is fixed at 20dp, and the width is the text width
 * plus 30dp. calculateSizes recomputes the width, text baseline and shape whenever the text
 * changes. setText then asks for a new layout, while setBgColor only redraws.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.braberel.manager.R;

/**
 * 状态标签
 */

public class StatusBadge extends View {
    private Path bgPath;
    private Paint paint;
    private String text;
    private int bgColor;
    private float textY;
    private float viewWidth, viewHeight;

    public StatusBadge(Context context) {
        super(context);
        init(context, null, 0);
    }

    public StatusBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StatusBadge(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, attrs, style);
    }

    private void init(Context context, AttributeSet attrs, int style) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusBadge, style, 0);
        text = typedArray.getString(R.styleable.StatusBadge_badgeText);
        // A missing attribute becomes empty text, so the measuring in calculateSizes has a string
        // to work on.
        if (text == null)
            text = "";
        bgColor = typedArray.getColor(R.styleable.StatusBadge_badgeBackground, Color.parseColor("#AAAAAA"));
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPath = new Path();

        viewHeight = dp(20f);
        // A 12sp size, using scaledDensity so the user's font scale applies.
        float textSize = 12f * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);

        calculateSizes();
    }

    private void calculateSizes() {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        int textWidth = (int) paint.measureText(text);
        int textHeight = r.height();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // The baseline sits so the glyphs center vertically. With viewHeight 40, a text height of
        // 18 and a descent of 6, it gives 20 + 9 - 3 = 26.
        textY = (viewHeight / 2) + (textHeight / 2f) - (fontMetrics.descent / 2f);
        // The text starts at 20dp, leaving room for the dot on the left and about 10dp after the
        // text.
        viewWidth = textWidth + dp(30f);

        resetBgPath();
    }

    private void resetBgPath() {
        bgPath.reset();
        // Runs along the top, down the right edge and back along the bottom, then arcs from the
        // bottom of the circle round the left and over the top. The arc ends inside the rectangle,
        // so the fill shows a semicircular left end.
        bgPath.moveTo(viewHeight / 2, 0);
        bgPath.lineTo(viewWidth, 0);
        bgPath.lineTo(viewWidth, viewHeight);
        bgPath.lineTo(viewHeight / 2, viewHeight);
        RectF rect = new RectF(0, 0, viewHeight, viewHeight);
        bgPath.arcTo(rect, 90, 270, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the computed size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize((int) viewWidth, widthMeasureSpec),
                resolveSize((int) viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        canvas.drawPath(bgPath, paint);
        paint.setColor(Color.WHITE);
        // A 3.5dp dot centered in the round end, before the text at 20dp.
        canvas.drawCircle(viewHeight / 2, viewHeight / 2, dp(3.5f), paint);
        canvas.drawText(text, dp(20f), textY, paint);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Only the color changes, so redrawing is enough without a new layout.
     */
    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // The width depends on the text, so the sizes and shape are rebuilt before requesting
        // layout.
        calculateSizes();
        requestLayout();
    }
}
