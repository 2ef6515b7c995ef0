/*
 * Adds offsets to each item for even spacing in a grid. The column is the position modulo the span
 * count, which is 1 when the layout manager is not a GridLayoutManager. horizontalSpace is split
 * across each column's left and right edges so that every column gives up the same width.
 */
package com.wi.share.common.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等间距：horizontalSpace 列间距，verticalSpace 行间距，includeEdge 时四周也留同样间距
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as one being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        // The column formula assumes each item takes exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // With space 30 and 3 columns, the left/right offsets are 30/10, 20/20 and 10/30, so
            // the gaps are 30, each column loses 40, and the outer edges get 30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            if (position < spanCount) outRect.top = verticalSpace;
            outRect.bottom = verticalSpace;
        } else {
            // With space 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0, so
            // inner gaps are 30 and the outer edges get none.
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            // The first row gets no top offset, and every later row gets verticalSpace above it.
            if (position >= spanCount) outRect.top = verticalSpace;
        }
    }
}
