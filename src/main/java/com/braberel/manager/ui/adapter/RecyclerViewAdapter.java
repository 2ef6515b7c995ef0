/*
 * A single-layout RecyclerView adapter that owns its item list, inflates layoutId for every row,
 * and hands each item with its holder and position to the subclass's convert. replaceAll swaps the
 * whole list and redraws every row. The click listener is read only when a row is tapped, so it
 * can be set before or after binding.
 */
package com.braberel.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单布局列表适配器：子类在 convert 中绑定一行，点击回调给出行号
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<AdapterViewHolder> {
    private final int layoutId;
    /**
     * getDatas hands out this live list, so a caller that changes it directly must call a notify
     * method itself, or the view shows stale rows.
     */
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerViewAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void convert(T bean, AdapterViewHolder holder, int position);

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Passing null simply empties the adapter.
     */
    public void replaceAll(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterViewHolder holder, int position) {
        convert(datas.get(position), holder, position);
        // A new listener is set on every bind. It reads the holder's current adapter position at
        // click time, not the bound position, so the index stays right after inserts or moves.
        // NO_POSITION, a row being removed, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
