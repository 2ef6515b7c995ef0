/*
 * ListView that measures to its full content height instead of the space it is offered.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 展开全部条目、自身不滚动的 ListView（放在滚动容器中使用） */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right to fit.
        // AT_MOST with this size makes ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
