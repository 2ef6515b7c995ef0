/*
 * ViewPager whose swipe paging can be switched off with a flag, while page changes made in code
 * keep working.
 */
package com.braberel.manager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 可关闭左右滑动翻页的 ViewPager（setCurrentItem 仍可切换） */
public class DisablePagingViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public DisablePagingViewPager(Context context) {
        super(context);
    }

    public DisablePagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuiting means super never sees events while paging is disabled, so no drag
        // starts. Returning false lets other handlers take the event.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches with the child views while paging is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
