/*
 * Adapter that shows the data rows followed by at most one footer row, a LoadingItemView whose
 * state is set through showFooter. Positions below data.size() are handed to the subclass's
 * *Custom methods, and the position equal to data.size() is the footer. Each data or footer change
 * calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.wi.share.common.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wi.share.common.ui.view.LoadingItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 分页列表适配器：数据之后可带一个底部条目（加载中 / 没有更多）；子类实现 *Custom 方法
 */
public abstract class BaseLoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int FOOTER_NONE = 0;
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NO_MORE = 2;
    /**
     * Subclasses must not return this value from getItemViewTypeCustom, or their rows would be
     * built and bound as the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private int footerState = FOOTER_NONE;
    protected OnRecyclerItemClickListener onRecyclerItemClickListener;

    public BaseLoadMoreRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType);

    protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position) {
    }

    protected int getItemViewTypeCustom(int position) {
        return 0;
    }

    private boolean footerVisible() {
        // LOADING always shows the footer, but NO_MORE shows it only when there are rows. For
        // example, NO_MORE with 0 rows gives an item count of 0, not 1.
        return footerState == FOOTER_LOADING || (footerState == FOOTER_NO_MORE && !data.isEmpty());
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerVisible() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past data.size() exists only while the footer is visible, because the
        // count is then data.size() + 1.
        return position >= data.size() ? TYPE_FOOTER : getItemViewTypeCustom(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            LoadingItemView view = new LoadingItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateViewHolderCustom(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((LoadingItemView) holder.itemView).setLoading(footerState == FOOTER_LOADING);
            return;
        }
        if (onRecyclerItemClickListener != null) {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has moved since binding reports its current index.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // The upper bound keeps a click from ever reporting the footer position as an
                // item.
                if (pos != RecyclerView.NO_POSITION && pos < data.size() && onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onItemClick(v, pos);
                }
            });
        }
        onBindViewHolderCustom(holder, position);
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.onRecyclerItemClickListener = listener;
        // The full rebind attaches the listener to rows that are already on screen.
        notifyDataSetChanged();
    }

    public void showFooter(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Only data rows are indexed here; the footer position or any index outside the data
        // throws.
        return data.get(position);
    }

    public List<T> getData() {
        // This returns the live list, so changes made through it skip the notify calls.
        return data;
    }

    public void setData(Collection<? extends T> items) {
        data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }
}
