/*
 * Adapts ProcessingTimeDto items to rows built from the same leader_sub_order_type_item layout
 * used by the sub order type checklist. Each row shows the item name and uses the selected state
 * of the text and check image to mark the chosen entry. Selection is read from each item, and
 * clicks go through the listener the activity sets on this adapter.
 */
package com.braberel.manager.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.braberel.manager.ui.report.bean.ProcessingTimeDto;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;

public class ProcessingTimeAdapter extends BaseRecyclerAdapter<ProcessingTimeDto, ProcessingTimeAdapter.ProcessingTimeHolder> {

    public ProcessingTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public ProcessingTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Relies on the name and check IDs in that layout, which the holder looks up once.
        View inflate = LayoutInflater.from(context).inflate(R.layout.leader_sub_order_type_item, parent, false);
        ProcessingTimeHolder processingTimeHolder = new ProcessingTimeHolder(inflate);
        return processingTimeHolder;
    }

    @Override
    public void onBindViewHolder(ProcessingTimeHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ProcessingTimeDto item = getItem(position);
        holder.nameView.setText(item.getName());
        // Both branches set the state explicitly, because holders are recycled and would otherwise
        // keep the mark of an earlier item.
        if(item.isSelect()) {
            holder.nameView.setSelected(true);
            holder.checkView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
            holder.checkView.setSelected(false);
        }
    }

    /**
     * Caches the two views so that binding avoids repeated lookups.
     */
    public class ProcessingTimeHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;
        public ProcessingTimeHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            checkView = itemView.findViewById(R.id.check);
        }
    }
}
