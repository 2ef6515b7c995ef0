/*
 * Item decoration holding one gap size, fixed at construction, with top and side offsets left at
 * zero.
 */
package com.braberel.manager.ui.donate.adpter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given space below every row. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    /**
     * The space is taken in pixels as given, not dp, so callers must convert density-independent
     * sizes before passing them.
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
