/*
 * Shows the user's own apps in a grid, using the same cell layout as the module grids, with each
 * cell's name and an icon loaded by Glide. In edit mode every cell shows a delete tag, and
 * otherwise the tag is hidden. A tap goes to a single OnItemClickListener with the edit flag at
 * tap time, the cell position, the item and the full data set, and that listener decides what the
 * tap does.
 */
package com.wi.share.yi.sheng.huo.application.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;
import com.wi.share.yi.sheng.huo.application.list.R;

import java.util.List;

/**
 * 描述:[我的应用Adapter]
 */
public class MineAppAdapter extends BaseRecyclerAdapter<AllApplicationModuleListDto, MineAppAdapter.MineAppAdapterViewHolder> {

    /**
     * Left unset, so it starts false and the cells first show no delete tag.
     */
    private boolean isEdit;
    /**
     * Public and may be null; a tap is reported only when this is set.
     */
    public OnItemClickListener onItemClickListener;

    public MineAppAdapter(Context context) {
        super(context);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every cell so the delete tags switch together.
        notifyDataSetChanged();
    }

    @Override
    public MineAppAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_application_service, parent, false);
        return new MineAppAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MineAppAdapterViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AllApplicationModuleListDto item = getItem(position);
        holder.tvName.setText(item.getTitle());
        // The placeholder is shown while the icon loads and is kept when the load fails.
        Glide.with(context).load(item.getImgUrl()).placeholder(R.mipmap.ic_placeholder_application).error(R.mipmap.ic_placeholder_application).into(holder.ivApp);

        // Unlike the module grid, the tag here is always the delete icon, whatever the item's
        // added state.
        holder.ivTag.setImageResource(R.mipmap.ic_application_delete_allservice);
        // GONE frees the tag's space when edit mode is off.
        holder.ivTag.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MineAppAdapter.this.onItemClickListener != null) {
                    // isEdit is read when the tap happens; position is the value captured at bind
                    // time.
                    MineAppAdapter.this.onItemClickListener.onItemClick(v, isEdit, position, item, MineAppAdapter.this.getData());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MineAppAdapterViewHolder holder, int position, List<Object> payloads) {
        // Bindings that carry payloads are passed unchanged to the base class.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the icon, tag, name and clickable root of one cell.
     */
    public class MineAppAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivApp;
        private ImageView ivTag;
        private TextView tvName;
        private LinearLayout root;

        public MineAppAdapterViewHolder(View itemView) {
            super(itemView);
            ivApp = itemView.findViewById(R.id.iv_app);
            ivTag = itemView.findViewById(R.id.iv_tag_img);
            tvName = itemView.findViewById(R.id.tv_name);
            root = itemView.findViewById(R.id.root);
        }
    }
}
