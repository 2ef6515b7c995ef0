/*
 * Adds spacing around each card in a RecyclerView, with the dp value converted to pixels once in
 * the constructor.
 */
package com.braberel.manager.ui.panel.newui.itemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spaces the meter cards: a 10dp gap around each, none doubled between neighbours. */
public class PanelItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public PanelItemDecoration(Context context) {
        // dp to px rounded to nearest: at density 2.75, 10 × 2.75 + 0.5 = 28.0, truncated to 28.
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only adapter position 0 gets the top space; a view being removed reports NO_POSITION
        // (-1) and gets none.
        outRect.set(space, parent.getChildAdapterPosition(view) == 0 ? space : 0, space, space);
    }
}
