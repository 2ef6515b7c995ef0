/*
 * ViewPager whose two touch entry points catch IllegalArgumentException and report the event as
 * unhandled instead of crashing.
 */
package com.braberel.manager.ui.parameter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 设备详情的 ViewPager：内含地图等子控件时，多指触摸偶发的 pointerIndex 越界异常被吞掉而不崩溃
 */
public class CompatViewPager extends ViewPager {

    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false means the pager does not intercept, so the touch keeps going to the child
            // view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false marks the event as not consumed by the pager.
            return false;
        }
    }
}
