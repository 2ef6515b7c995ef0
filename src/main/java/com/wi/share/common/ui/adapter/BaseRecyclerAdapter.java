/*
 * Base adapter that holds the rows and connects row clicks to an OnRecyclerItemClickListener in
 * onBindViewHolder. Subclasses must call super from their own onBindViewHolder to keep clicks
 * working. setData replaces the rows and addData appends them, both with a full refresh.
 * removeItem drops the first equal item and uses item-level notifications.
 */
package com.wi.share.common.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：持有数据，子类在 onBindViewHolder 中调用 super 以绑定条目点击
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * The field is public and mutable, so any direct edit needs its own notify call.
     */
    public List<T> data = new ArrayList<>();
    protected OnRecyclerItemClickListener onRecyclerItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (onRecyclerItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so rows shifted by a removal still report
                // their current index.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onItemClick(v, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(Collection<? extends T> items) {
        data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        // A null collection is ignored and triggers no refresh.
        if (items == null) return;
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // indexOf matches by equals and finds only the first match.
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
            // This rebinds every row that moved up. For example, removing index 2 from 5 items
            // leaves 4 and refreshes positions 2 and 3.
            notifyItemRangeChanged(index, data.size() - index);
        }
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.onRecyclerItemClickListener = listener;
        notifyDataSetChanged();
    }
}
