package com.braberel.manager.uitls;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid evenly with horizontalNum columns. horizontalNum must be above 0, or the modulo
 * throws.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private boolean includeEdge;
        private int horizontalNum;
        private int spacing;

        public GridSpaceItemDecoration(int space, int horizontalNum, boolean includeEdge) {
            this.spacing = space;
            this.horizontalNum = horizontalNum;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % horizontalNum; // item column

            if (includeEdge) {
                // With spacing 30 and 3 columns, left/right are 30/10, 20/20 and 10/30. Each inner
                // gap is 10+20=30, matching the outer edges.
                outRect.left = spacing - column * spacing / horizontalNum; // spacing - column * ((1f / column num) * spacing)
                outRect.right = (column + 1) * spacing / horizontalNum; // (column + 1) * ((1f / column count) * spacing)
                // Only the first row gets top spacing. Every row gets bottom spacing, so rows end
                // up spacing apart.
                if (position < horizontalNum) { // top edge
                    outRect.top = spacing;
                }

                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 30 and 3 columns, left/right are 0/20, 10/10 and 20/0. The inner
                // gaps are 30 and the outer edges are 0.
                outRect.left = column * spacing / horizontalNum; // column * ((1f / column num) * spacing)
                outRect.right = spacing - (column + 1) * spacing / horizontalNum;
                // spacing - (column + 1) * ((1f / column count) * spacing)

                if (position >= horizontalNum) { // item top
                    outRect.top = spacing;
                }
            }
        }
}
