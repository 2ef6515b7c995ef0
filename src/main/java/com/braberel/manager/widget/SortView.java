/*
 * Vertical letter index bar. onDraw splits the height into equal slices, one per letter, draws
 * each letter centred in its slice and highlights the current one. dispatchTouchEvent maps the
 * touch y to a slice and records it in choose. It notifies the listener when the slice changes and
 * clears the highlight when the touch ends.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** 竖排字母索引条：触摸或滑动到某个字母时回调 onTouchingLetterChanged */
public class SortView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Object[] letters;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;

    public SortView(Context context, Object[] letters) {
        super(context);
        this.letters = letters == null ? new Object[0] : letters;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public SortView(Context context, AttributeSet attrs) {
        // A view built from XML has no letters, so it draws nothing and passes touches to the
        // default handling.
        this(context, new Object[0]);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        float itemHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#4285F4") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the glyph on the slice's middle.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) return super.dispatchTouchEvent(event);
        // For example, y 55 on a 260px bar with 26 letters gives 5.5, truncated to 5. A touch past
        // the bottom gives an index of letters.length or more, which is skipped below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) listener.onTouchingLetterChanged(String.valueOf(letters[index]));
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
