// Stand-in for SpannableTextView (com.mpt.android.stv): a TextView that shows added slices, each with its own style.
package com.mpt.android.stv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added slices until display builds them into one styled string. A slice whose corner
 * radius is above zero draws its background as a rounded rectangle; any other slice uses a plain
 * background span. reset drops the slices and clears the text.
 */
public class SpannableTextView extends AppCompatTextView {
    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    public void reset() {
        slices.clear();
        setText("");
    }

    public void display() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Slice s : slices) {
            int start = sb.length();
            sb.append(s.text);
            int end = sb.length();
            if (s.textSize > 0) sb.setSpan(new AbsoluteSizeSpan(s.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(s.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (s.hasTextColor) sb.setSpan(new ForegroundColorSpan(s.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (s.hasBackground) {
                Object bg = s.cornerRadius > 0 ? new RoundBackgroundSpan(s) : new BackgroundColorSpan(s.backgroundColor);
                sb.setSpan(bg, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(sb);
    }

    private static class RoundBackgroundSpan extends ReplacementSpan {
        private final Slice slice;

        RoundBackgroundSpan(Slice slice) {
            this.slice = slice;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            int color = paint.getColor();
            paint.setColor(slice.backgroundColor);
            canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end), bottom), slice.cornerRadius, slice.cornerRadius, paint);
            paint.setColor(slice.hasTextColor ? slice.textColor : color);
            canvas.drawText(text, start, end, x, y, paint);
            paint.setColor(color);
        }
    }
}
