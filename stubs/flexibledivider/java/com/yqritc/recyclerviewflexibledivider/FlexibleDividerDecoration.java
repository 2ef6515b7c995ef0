// Stand-in for RecyclerView-FlexibleDivider (not served): the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under every row (the last one only with showLastDivider), either a solid
 * colour or a drawable, as thick as the size (fixed, per position, or the drawable's height).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    private static final int DEFAULT_SIZE = 2;

    protected final Integer color;
    protected final Drawable drawable;
    protected final DrawableProvider drawableProvider;
    protected final Integer size;
    protected final SizeProvider sizeProvider;
    protected final boolean showLastDivider;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Integer color, Drawable drawable, DrawableProvider drawableProvider,
                                        Integer size, SizeProvider sizeProvider, boolean showLastDivider) {
        this.color = color;
        this.drawable = drawable;
        this.drawableProvider = drawableProvider;
        this.size = size;
        this.sizeProvider = sizeProvider;
        this.showLastDivider = showLastDivider;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only the last-row rule applies; the library also consults a visibility provider, which this
     * stub lacks.
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return showLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    protected Drawable dividerDrawable(int position, RecyclerView parent) {
        if (drawableProvider != null) return drawableProvider.drawableProvider(position, parent);
        return color == null ? drawable : null;
    }

    protected int dividerSize(int position, RecyclerView parent) {
        if (sizeProvider != null) return sizeProvider.dividerSize(position, parent);
        if (size != null) return size;
        Drawable d = dividerDrawable(position, parent);
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : DEFAULT_SIZE;
    }

    protected abstract Rect dividerBounds(int position, RecyclerView parent, View child, int dividerSize);

    protected abstract void setItemOffsets(Rect outRect, int dividerSize);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) setItemOffsets(outRect, dividerSize(position, parent));
        else outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            int dividerSize = dividerSize(position, parent);
            if (dividerSize <= 0) continue;
            Rect bounds = dividerBounds(position, parent, child, dividerSize);
            Drawable d = dividerDrawable(position, parent);
            if (d != null) {
                d.setBounds(bounds);
                d.draw(c);
            } else if (color != null) {
                paint.setColor(color);
                c.drawRect(bounds, paint);
            }
        }
    }
}
