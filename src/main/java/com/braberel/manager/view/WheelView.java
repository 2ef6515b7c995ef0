/*
 * Scroll-based picker that shows three rows, with the middle row as the choice. setItems pads the
 * list with one blank entry at each end so the first and last real items can reach the middle. It
 * builds one fixed-height TextView per entry and sizes the view to three rows. While scrolling,
 * onScrollChanged keeps selectedIndex on the row nearest the middle. After a touch ends, settle
 * snaps to that row and reports the unpadded index to the listener.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：显示 3 行，中间一行为选中项；停止滚动后对齐到最近一项并回调 onSelected
 */
public class WheelView extends ScrollView {
    /**
     * Number of blank rows added above and below the data. The view shows 2 * OFFSET + 1 rows.
     */
    private static final int OFFSET = 1;

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int itemHeight;
    /**
     * Index into the padded items list; the data index is this value minus OFFSET.
     */
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Row height is 40dp in pixels, for example 120px at density 3.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < OFFSET; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(item);
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        applyHeight();
        refreshItemColors();
    }

    private void applyHeight() {
        if (getLayoutParams() != null) {
            // Height is three rows, for example 360px with 120px rows.
            getLayoutParams().height = itemHeight * (OFFSET * 2 + 1);
            setLayoutParams(getLayoutParams());
        } else {
            setMinimumHeight(itemHeight * (OFFSET * 2 + 1));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    /** position 为数据下标（不含上下留白） */
    public void setSeletion(int position) {
        selectedIndex = position + OFFSET;
        // The scroll offset is counted from the top padding row. Data index 2 with 120px rows
        // scrolls to 240px, which places that item in the middle row. Posting defers the scroll to
        // a later pass of the message loop.
        post(() -> smoothScrollTo(0, position * itemHeight));
        refreshItemColors();
    }

    public int getSeletedIndex() {
        return selectedIndex - OFFSET;
    }

    public String getSeletedItem() {
        return selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounding picks the nearest row. A scrollY of 170 with 120px rows gives round(1.42) = 1,
        // plus OFFSET = 2, which is data index 1.
        int index = Math.round(t / (float) itemHeight) + OFFSET;
        // The upper bound keeps the bottom padding row from ever becoming the selection.
        if (index != selectedIndex && index < items.size() - OFFSET) {
            selectedIndex = index;
            refreshItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The delay gives the scroll time to keep moving before settle snaps to the current
            // row.
            postDelayed(this::settle, 200);
        }
        return handled;
    }

    private void settle() {
        int target = (selectedIndex - OFFSET) * itemHeight;
        if (getScrollY() != target) smoothScrollTo(0, target);
        // The listener is called after every release, even when the selected row did not change.
        if (onWheelViewListener != null && selectedIndex < items.size() - OFFSET) {
            onWheelViewListener.onSelected(selectedIndex - OFFSET, items.get(selectedIndex));
        }
    }

    private void refreshItemColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#1B1C33") : Color.parseColor("#BBBBBB"));
        }
    }
}
