/*
 * Scroll view that lets its first child be pulled past the top or bottom edge by a damped offset
 * and animates it back on release. A release after enough pull reports paging to the listener.
 * Both touch handlers reset the overscroll state on touch down, and move events accumulate it.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 可回弹的滚动视图：在顶部继续下拉或在底部继续上拉超过阈值并松手时，
 * 分别回调 onPageIndexMinus / onPageIndexAdd（切换上一页 / 下一页）
 */
public class NestedBounceView extends NestedScrollView {

    public interface OnBounceTopOrBottomListener {
        void onPageIndexAdd();

        void onPageIndexMinus();
    }

    /**
     * Content moves 0.4 px per pixel of finger travel past the edge.
     */
    private static final float DAMPING = 0.4f;
    private OnBounceTopOrBottomListener listener;
    private float lastY;
    /**
     * Finger travel beyond the edge: positive when pulled down at the top, negative when pushed up
     * at the bottom, zero otherwise.
     */
    private float overScroll;
    private final int threshold;

    public NestedBounceView(Context context) {
        this(context, null);
    }

    public NestedBounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, compared with the damped offset, so the finger must travel 150 dp past
        // the edge (60 / 0.4).
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addOnScrollListener(OnBounceTopOrBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Also reset here, because a down event that a child handles may never reach
            // onTouchEvent.
            lastY = ev.getY();
            overScroll = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                overScroll = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Overscroll starts on a drag down when the view cannot scroll up, or a drag up
                // when it cannot scroll down, and continues once it has begun.
                if (overScroll != 0 || (dy > 0 && !canScrollVertically(-1)) || (dy < 0 && !canScrollVertically(1))) {
                    float next = overScroll + dy;
                    // Stops at zero instead of crossing the edge: with overScroll 30 and dy -50,
                    // next is 0 rather than -20, so one gesture cannot flip from a top pull to a
                    // bottom pull.
                    if (overScroll != 0 && Math.signum(next) != Math.signum(overScroll)) next = 0;
                    overScroll = next;
                    if (child != null) child.setTranslationY(overScroll * DAMPING);
                    // While overscrolled, the move is consumed so the scroll view does not also
                    // scroll.
                    if (overScroll != 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both send the content back over 200 ms.
                if (child != null && child.getTranslationY() != 0) child.animate().translationY(0).setDuration(200).start();
                if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a real release pages: 400 px of travel gives 160 px damped, above the
                    // 150 px threshold at density 2.5, so onPageIndexMinus fires.
                    if (overScroll * DAMPING > threshold) listener.onPageIndexMinus();
                    else if (-overScroll * DAMPING > threshold) listener.onPageIndexAdd();
                }
                overScroll = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
