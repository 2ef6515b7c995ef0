/*
 * A RecyclerView decoration that reserves a gap after each item in getItemOffsets and paints the
 * divider drawable into that gap in onDraw. The drawable comes from the theme's listDivider
 * attribute or from a given resource. Orientation picks intrinsic height below rows or intrinsic
 * width right of columns. Both methods take the thickness from size(), so the reserved gap and the
 * painted strip match.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Draws a divider drawable between the rows (VERTICAL) or columns (HORIZONTAL) of a list. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The typed array is recycled right away because only the drawable is kept. If the theme
        // has no listDivider the drawable is null, and then no space is reserved and nothing is
        // drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawable) {
        divider = ContextCompat.getDrawable(context, drawable);
        this.orientation = orientation;
    }

    /**
     * Zero without a drawable, otherwise at least 1 px. A drawable reporting -1 intrinsic size, as
     * a plain colour drawable does, still gets a 1 px line.
     */
    private int size() {
        if (divider == null) return 0;
        // Any orientation other than VERTICAL is handled as horizontal.
        int s = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(s, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        // Stops before the last visible child, so no line is painted after it, while
        // getItemOffsets still reserves the gap for every item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The line starts below the child's bottom margin and spans the list width inside
                // its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, the last included, gets the gap on its bottom or right side.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, size());
        else outRect.set(0, 0, size(), 0);
    }
}
