/*
 * Draws a slide-to-confirm control: a nine-patch track, a centered label with a moving highlight,
 * and a button bitmap the user drags right. init loads the bitmap and derives the minimum size and
 * text metrics. onSizeChanged then sets the width-dependent bounds, builds the gradient shader and
 * starts the shine animation, which drives gradientX through its setter so each frame redraws.
 * Touches move sliderLeft between sliderLeftMin and sliderLeftMost; releasing at the right end
 * calls the listener and fades the view out, otherwise an animator slides the button back. showUp
 * undoes the fade and resets the button.
 */
package com.braberel.manager.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.braberel.manager.R;

public class SliderTrigger extends View {
    private static final String TAG = "SliderTrigger";

    private int minWidth;
    private int minHeight;

    private Paint paint;

    private Bitmap sliderBitmap;
    private NinePatchDrawable ninePatchDrawable;

    private String text;
    private Rect bgRect;
    private int textColor;
    private int reflectionColor;
    private LinearGradient textShader;
    private Matrix textShaderMatrix;
    private int textWidth;
    private int textHeight;
    private RectF textClipRect;

    // 滑块在屏幕上的位置
    private int sliderLeft;
    private int sliderLeftMin = 15; // 滑块距左边缘15px
    /**
     * Set in onSizeChanged to the view width minus 15 minus the bitmap width; with a 600 px view
     * and a 100 px bitmap it is 485.
     */
    private int sliderLeftMost; // 滑块距右边缘15px

    private int viewWidth;
    private float downX;

    // 渐变动画
    private float gradientX;
    private ObjectAnimator shineAnimator;
    private Listener listener;

    public SliderTrigger(Context context) {
        super(context);
        init();
    }

    public SliderTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SliderTrigger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The getter and setter let ObjectAnimator drive the property named "gradientX"; the setter
     * invalidates so each animated value is redrawn.
     */
    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    /**
     * Also the property target of the "sliderLeft" animators, which read the start value through
     * getSliderLeft.
     */
    public void setSliderLeft(int sliderLeft) {
        this.sliderLeft = sliderLeft;
        invalidate();
    }

    public int getSliderLeft() {
        return sliderLeft;
    }

    private void init() {
        sliderLeft = sliderLeftMin;
        text = "向右滑动确认出场";

        // 与文字动画渐变有关
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slider_trigger_button);
        // Minimum size offered in onMeasure; the track's right edge is later set to the real view
        // width in onSizeChanged.
        minWidth = sliderBitmap.getWidth() + 30; // 整个view总宽度 = 30 + 滑块的图片宽度
        minHeight = sliderBitmap.getHeight() + 25; // 滑块的bitmap高度 + 25
        bgRect = new Rect(0, 0, minWidth, minHeight);
        ninePatchDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.slider_trigger_background);
        ninePatchDrawable.setBounds(bgRect); // 设置9-Patch的区域

        // 设置字体
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // Multiplying by scaledDensity turns 18 sp into pixels.
        paint.setTextSize(18 * scale);
        textColor = Color.parseColor("#6083a5");
        paint.setColor(textColor); // 设置文字颜色
        reflectionColor = Color.parseColor("#ffffff"); // 闪过时字体颜色
        textShaderMatrix = new Matrix(); // 滑动的坐标变换矩阵

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        textWidth = (int) paint.measureText(text);
        textHeight = textRect.height();

        // Its right edge is replaced once the real width is known.
        textClipRect = new RectF(0, 0, bgRect.right - 15, bgRect.bottom); // 剪切区域，保证文字不会出滑块区域
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 底框绘制
        bgRect.left = sliderLeft - 15; 
        ninePatchDrawable.setBounds(bgRect);
        ninePatchDrawable.draw(canvas);

        // 绘制文字
        canvas.save();
        // The shader spans x from -viewWidth to 0 with its bright stop in the middle; shifting by
        // twice gradientX moves that stop from -viewWidth/2 to 1.5 × viewWidth each cycle, so the
        // highlight crosses the text during the middle half. CLAMP keeps the base color outside
        // the gradient.
        textShaderMatrix.setTranslate(gradientX * 2, 0); // 控制当前渐变的坐标
        textShader.setLocalMatrix(textShaderMatrix);
        paint.setShader(textShader);
        // The clip starts 20 px past the button's left edge, hiding text the button has moved
        // over.
        textClipRect.left = sliderLeft + 20;
        canvas.clipRect(textClipRect);
        canvas.drawText(text, viewWidth / 2f - textWidth / 2f,
                bgRect.centerY() + textHeight / 2f, paint);
        paint.setShader(null);
        canvas.restore();

        // 绘制滑块
        canvas.drawBitmap(sliderBitmap, sliderLeft, 15, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader and bounds depend on the width, so they are rebuilt here and the shine
        // restarted whenever the size changes.
        viewWidth = getMeasuredWidth();

        bgRect.right = viewWidth;
        textClipRect.right = viewWidth - 15;
        sliderLeftMost = viewWidth - 15 - sliderBitmap.getWidth();

        textShader = new LinearGradient(-viewWidth, 0, 0, 0,
                new int[]{textColor, reflectionColor, textColor},
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        startShining();
    }

    /**
     * 开启文字滑动渐变效果
     */
    private void startShining() {
        // 3S后循环
        if (shineAnimator != null) {
            shineAnimator.cancel();
        }
        // Runs gradientX from 0 to viewWidth over 3000 ms, repeating forever; any earlier animator
        // is cancelled first so only one runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "gradientX", 0, viewWidth);
        shineAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // textShader stays null until the first size change, so this only restarts the shine on
        // reattach; the first start comes from onSizeChanged.
        if (textShader != null) {
            startShining();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shineAnimator != null) {
            shineAnimator.cancel();
            shineAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize keeps the bitmap-derived minimum unless the parent's spec is exact or
        // imposes a smaller upper bound.
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 要确保用户是按下按钮所在位置才能开始拖动
                if (isTouchInButton(x, y)) {
                    downX = x;

                    // 禁止scrollview的scroll事件
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // Returning true claims the gesture so later MOVE and UP events reach this
                    // view.
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (x - downX);
                // Position is the rest position plus finger travel: pressing at x 40 and moving to
                // 140 gives 15 + 100 = 115.
                int newSliderLeft = sliderLeftMin + deltaX;
                // Past the right end the button snaps to sliderLeftMost once; later moves there
                // fall through to the super call.
                if (newSliderLeft > sliderLeftMost) {
                    if (sliderLeft < sliderLeftMost) {
                        setSliderLeft(sliderLeftMost);
                        return true;
                    }
                } else if (isSliderInBound(newSliderLeft)) {
                    setSliderLeft(newSliderLeft);
                    return true;
                } else if (newSliderLeft < sliderLeftMin && sliderLeft > sliderLeftMin) { // 超出左边界时回到最左
                    setSliderLeft(sliderLeftMin);
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);

                // 到了尽头->触发事件 没到尽头->回到起点
                if (isAtEnd()) {
                    if (listener != null) {
                        listener.onTriggered();
                    }
                    // fadeOut only changes alpha, so the view keeps its place in the layout;
                    // showUp brings it back.
                    fadeOut();
                } else {
                    goBackToStart();
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // 拖动被取消，直接回到起点
                getParent().requestDisallowInterceptTouchEvent(false);
                goBackToStart();
                break;
        }
        return super.onTouchEvent(event);
    }

    // 渐隐动画
    private void fadeOut() {
        animate().alpha(0.0f).start(); // 透明度的值是0.0～1.0
    }

    // 入场动画
    public void showUp() {
        // The alpha animator has one target value, so it runs from the current alpha to 1 with the
        // default animator duration, alongside the 300 ms slide back to sliderLeftMin.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator leftAnim = ObjectAnimator.ofInt(this, "sliderLeft", sliderLeftMin);
        leftAnim.setDuration(300);
        leftAnim.setInterpolator(new FastOutSlowInInterpolator());
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1);
        set.playTogether(leftAnim, alphaAnim);
        set.start();
    }

    // 回到起点动画
    private void goBackToStart() {
        ObjectAnimator goBackAnim = ObjectAnimator.ofInt(this, "sliderLeft", sliderLeftMin);
        goBackAnim.setDuration(300);
        goBackAnim.setInterpolator(new FastOutSlowInInterpolator());
        goBackAnim.start();
    }

    // 是否到达尽头（最右边）
    private boolean isAtEnd() {
        // Also true if setSliderLeft placed the button beyond the end.
        return sliderLeft >= sliderLeftMost;
    }

    // 滑块的新位置要在规定活动范围内
    private boolean isSliderInBound(int newSliderLeft) {
        return newSliderLeft >= sliderLeftMin && newSliderLeft <= sliderLeftMost;
    }

    // 确认起始点在按钮内
    private boolean isTouchInButton(float x, float y) {
        // The button area is the bitmap as drawn at x sliderLeftMin and y 15.
        return x >= sliderLeftMin  && x <= sliderLeftMin  + sliderBitmap.getWidth() &&
                y >= 15 && y <= 15 + sliderBitmap.getHeight();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onTriggered();
    }
}
