/*
 * A RecyclerView row holder that looks up each child view by id once and keeps it in a
 * SparseArray, so repeated binds of the same row skip findViewById. setText and setTextColor
 * return the holder, so calls can be chained.
 */
package com.braberel.manager.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerViewAdapter 的行：按 id 缓存子视图
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * An id missing from the row stores null and is searched for again next time. The unchecked
     * cast means a wrong V type fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public AdapterViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
}
