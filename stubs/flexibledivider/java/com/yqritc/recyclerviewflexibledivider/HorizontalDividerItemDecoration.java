// Stand-in for RecyclerView-FlexibleDivider (not served): the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Horizontal dividers below the rows of a vertical list, inset by the left and right margins. */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int leftMargin;
    private final int rightMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.color, builder.drawable, builder.drawableProvider, builder.size, builder.sizeProvider, builder.showLastDivider);
        this.leftMargin = builder.leftMargin;
        this.rightMargin = builder.rightMargin;
    }

    @Override
    protected Rect dividerBounds(int position, RecyclerView parent, View child, int dividerSize) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        return new Rect(parent.getPaddingLeft() + leftMargin, top,
                parent.getWidth() - parent.getPaddingRight() - rightMargin, top + dividerSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int dividerSize) {
        outRect.set(0, 0, 0, dividerSize);
    }

    public static class Builder {
        private final Context context;
        private Integer color;
        private Drawable drawable;
        private DrawableProvider drawableProvider;
        private Integer size;
        private SizeProvider sizeProvider;
        private boolean showLastDivider;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder drawable(int drawableId) {
            this.drawable = ContextCompat.getDrawable(context, drawableId);
            this.color = null;
            return this;
        }

        public Builder drawableProvider(DrawableProvider provider) {
            this.drawableProvider = provider;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public Builder sizeProvider(SizeProvider provider) {
            this.sizeProvider = provider;
            return this;
        }

        /**
         * Sets both sides to one size; the library also accepts separate left and right margins or
         * a margin provider.
         */
        public Builder marginResId(int marginId) {
            leftMargin = rightMargin = context.getResources().getDimensionPixelSize(marginId);
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            if (color == null && drawable == null && drawableProvider == null) {
                // Nothing chosen: the theme's list divider, as a plain list shows it.
                TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                drawable = a.getDrawable(0);
                a.recycle();
            }
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
