/*
 * Applies its height cap by replacing the height spec during measuring.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 高度不超过 setListViewHeight 给定值（像素）的 ListView，内容少时按内容高度 */
public class MaxListView extends ListView {
    /**
     * Any value of 0 or below, including this default, means no cap, and the parent's spec is used
     * as given.
     */
    private int listViewHeight = -1;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewHeight(int height) {
        this.listViewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            // AT_MOST lets the list measure to its content up to the cap. A cap of 600 with 400px
            // of rows gives a height of 400.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
