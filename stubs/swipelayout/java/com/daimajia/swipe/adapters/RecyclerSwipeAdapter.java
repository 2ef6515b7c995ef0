// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe): a RecyclerView adapter whose rows hold a SwipeLayout.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Snaps recycled rows shut; the library tracks open rows through its item manager.
     */
    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        View v = holder.itemView.findViewById(getSwipeLayoutResourceId(holder.getAdapterPosition() < 0 ? 0 : holder.getAdapterPosition()));
        if (v instanceof SwipeLayout && ((SwipeLayout) v).getChildCount() > 0)
            ((SwipeLayout) v).getChildAt(((SwipeLayout) v).getChildCount() - 1).setTranslationX(0);
    }
}
