/*
 * Fills one module's grid of apps, where each cell shows the app's name, its icon loaded by Glide,
 * and a tag icon that marks whether the app is already added. The tag is shown only while edit
 * mode is on, and AllAppAdapter sets that flag right after it creates this adapter. A tap on a
 * cell reports the current edit flag, the cell position, the item and the whole data set to the
 * OnItemClickListener, which AllAppAdapter uses to pass taps upward.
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
 * 描述:[全部应用-模块内应用Adapter]
 */
public class AllAppModuleAdapter extends BaseRecyclerAdapter<AllApplicationModuleListDto, AllAppModuleAdapter.AllAppModuleViewHolder> {

    /**
     * Starts false, so the cells first bind with their tag icons hidden.
     */
    private boolean isEdit = false;
    /**
     * Public and may be null; a tap is reported only when this is set.
     */
    public OnItemClickListener onItemClickListener;

    public AllAppModuleAdapter(Context context) {
        super(context);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds every cell so that all tag icons appear or disappear together.
        notifyDataSetChanged();
    }

    @Override
    public AllAppModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_application_service, parent, false);
        return new AllAppModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllAppModuleViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AllApplicationModuleListDto item = getItem(position);
        holder.tvName.setText(item.getTitle());
        // The same placeholder image is shown while the icon loads and stays if the load fails.
        Glide.with(context).load(item.getImgUrl()).placeholder(R.mipmap.ic_placeholder_application).error(R.mipmap.ic_placeholder_application).into(holder.ivApp);

        // The added or add icon is chosen from the item's own flag, so the tag follows the data
        // and not any state kept in this adapter.
        boolean added = item.isAdded();
        holder.ivTag.setImageResource(added ? R.mipmap.ic_application_added_allservice : R.mipmap.ic_application_add_allservice);
        // GONE rather than INVISIBLE, so outside edit mode the tag takes up no space in the cell.
        holder.ivTag.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AllAppModuleAdapter.this.onItemClickListener != null) {
                    // isEdit is read from the field at the moment of the tap, while position is
                    // the value captured when the cell was bound.
                    AllAppModuleAdapter.this.onItemClickListener.onItemClick(v, isEdit, position, item, AllAppModuleAdapter.this.getData());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(AllAppModuleViewHolder holder, int position, List<Object> payloads) {
        // Partial updates that carry payloads go straight to the base class, which decides how
        // they are bound.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the icon, tag, name and clickable root of an item_application_service cell.
     */
    public class AllAppModuleViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivApp;
        private ImageView ivTag;
        private TextView tvName;
        private LinearLayout root;

        public AllAppModuleViewHolder(View itemView) {
            super(itemView);
            ivApp = itemView.findViewById(R.id.iv_app);
            ivTag = itemView.findViewById(R.id.iv_tag_img);
            tvName = itemView.findViewById(R.id.tv_name);
            root = itemView.findViewById(R.id.root);
        }
    }
}
