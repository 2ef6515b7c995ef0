// Stand-in for SimpleRatingBar (com.iarcuschin:simpleratingbar): a row of stars the user taps or drags.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private final int numberOfStars = 5;
    private float rating;
    private OnRatingBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View here, while the library also reads its srb_ attributes from them,
     * such as the number of stars, star size, step size and colours. This stub always has five
     * stars, 28dp each, gold over grey.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        float r = Math.max(0, Math.min(numberOfStars, value));
        if (r == rating) return;
        rating = r;
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * numberOfStars + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numberOfStars;
            // Rounding up gives whole stars only: on a 280 px wide bar without padding each star
            // is 56 px wide, so a touch at x = 120 gives ceil(2.14) = 3. The library instead snaps
            // the rating to its srb_stepSize.
            setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / w), true);
            if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) numberOfStars;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) * 0.45f;
        for (int i = 0; i < numberOfStars; i++) {
            float cx = getPaddingLeft() + w * i + w / 2, cy = getPaddingTop() + h / 2;
            star.reset();
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 2 + k * Math.PI / 5;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a)), y = cy - (float) (rr * Math.sin(a));
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#E0E0E0"));
            canvas.drawPath(star, paint);
        }
    }
}
