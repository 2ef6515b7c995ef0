/*
 * Shows query history entries in a RecyclerView as plain TextViews built in code, without a layout
 * file. The adapter keeps its own list, filled by the constructor and replaced as a whole by
 * setNewData. A tap on a row passes that row's HistoryEntity to the listener set through
 * setOnAdapterClick.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.model.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

/** 查询历史（RecyclerView）：点击一条回调 OnAdapterClick.click */
public class NewQueryHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAdapterClick {
        void click(HistoryEntity entity);
    }

    /**
     * The adapter's own list, so later changes to the caller's list do not show up until
     * setNewData is called.
     */
    private final List<HistoryEntity> data = new ArrayList<>();
    private OnAdapterClick onAdapterClick;

    public NewQueryHistoryAdapter(List<HistoryEntity> data) {
        if (data != null) this.data.addAll(data);
    }

    public void setNewData(List<HistoryEntity> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // The whole list was replaced, so every row is redrawn rather than only the changed ones.
        notifyDataSetChanged();
    }

    public void setOnAdapterClick(OnAdapterClick onAdapterClick) {
        this.onAdapterClick = onAdapterClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Converts 12 dp to pixels; at density 2.0 pad is 24 px on each side.
        int pad = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final HistoryEntity entity = data.get(position);
        ((TextView) holder.itemView).setText(entity.getHistory());
        // The listener is read at tap time, so one set after binding still receives taps; with
        // none set the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onAdapterClick != null) onAdapterClick.click(entity);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
