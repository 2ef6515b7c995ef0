/*
 * Shows a flat list of communities, one row per CommunityListDto, reusing the internal-contact
 * child row layout. BaseRecyclerAdapter holds the data and the context; this class inflates each
 * row and writes the organization name into it through a format string.
 */
package com.braberel.manager.ui.addressbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braberel.manager.R;
import com.wi.share.common.ui.adapter.BaseRecyclerAdapter;
import com.wi.share.xiang.yuan.entity.CommunityListDto;

/**
 * 描述：项目列表adapter
 */
public class ProjectContactAdapter extends BaseRecyclerAdapter<CommunityListDto, ProjectContactAdapter.ProjectContactHolder> {


    public ProjectContactAdapter(Context context) {
        super(context);
    }

    @Override
    public ProjectContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_internal_contact_child, parent, false);
        ProjectContactHolder projectContactHolder = new ProjectContactHolder(view);
        return projectContactHolder;
    }

    @Override
    public void onBindViewHolder(ProjectContactHolder holder, int position) {
        // The base class's bind runs before this row's text is set.
        super.onBindViewHolder(holder, position);
        CommunityListDto communityListDto = getItem(position);
        // The org name is the format argument of the formart_string resource, so the row text
        // follows that resource's pattern rather than showing the raw name.
        holder.tvChildName.setText(context.getResources().getString(R.string.formart_string, communityListDto.getOrgName()));
    }

    public class ProjectContactHolder extends RecyclerView.ViewHolder {
        private TextView tvChildName;

        public ProjectContactHolder(View itemView) {
            super(itemView);
            tvChildName = itemView.findViewById(R.id.tv_child_name);
        }


    }
}
