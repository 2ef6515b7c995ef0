/*
 * Base adapter for every owners list row. It fills a shared item layout from an
 * OwnersListItemBean: name and phone, address, time, a colored user type tag and a status badge.
 * Subclasses supply only how a status reads and which color it takes, so the real-name, report and
 * verification adapters share the same row.
 */
package com.braberel.manager.ui.owners.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.uitls.StringUtils;

public abstract class OwnersListAdapter extends BaseQuickAdapter<OwnersListItemBean> {

    public OwnersListAdapter() {
        // The adapter starts with no data, and rows arrive later through setNewData or addData
        // from the fragment.
        super(R.layout.owners_management_common_item, null);
    }

    /**
     * Returning null hides the badge for that status.
     */
    protected abstract String getStatusText(String status);
    protected abstract int getStatusColor(String status);
    @Override
    protected void convert(BaseViewHolder helper, OwnersListItemBean item) {
        // Name and phone are joined by one space; for example, "Li" and "138" give "Li 138".
        String ownerNameAndPhone = String.format("%s %s", StringUtils.newString(item.getUserName()),
                        StringUtils.newString(item.getPhone()));
        String address = StringUtils.newString(item.getCommunityAddress());
        String userType = StringUtils.newString(item.getUserType()) ;
        helper.setText(R.id.owner_name, ownerNameAndPhone)
                .setText(R.id.address, address)
                .setText(R.id.time, StringUtils.newString(item.getIntime()))
                .setText(R.id.tv_userType,userType)
        ;
        TextView tv_userType = helper.getView(R.id.tv_userType);
        // Each of four fixed type labels gets its own text color and background, and any other
        // label falls to the gray style. Every branch sets both values, so a recycled row keeps no
        // style from its earlier item.
        if(userType.equals("业主")){
            tv_userType.setTextColor(Color.parseColor("#1677FF"));
            tv_userType.setBackgroundResource(R.drawable.shape_owner_type_bg_blue);
        }else if(userType.equals("亲属")){
            tv_userType.setTextColor(Color.parseColor("#FF1D32"));
            tv_userType.setBackgroundResource(R.drawable.shape_owner_type_bg_red);
        }else if(userType.equals("租客")){
            tv_userType.setTextColor(Color.parseColor("#00C365"));
            tv_userType.setBackgroundResource(R.drawable.shape_owner_type_bg_green);
        }else if(userType.equals("伙伴")){
            tv_userType.setTextColor(Color.parseColor("#FF5309"));
            tv_userType.setBackgroundResource(R.drawable.shape_owner_type_bg_orcle);
        }else{
            tv_userType.setTextColor(Color.parseColor("#1B1C33"));
            tv_userType.setBackgroundResource(R.drawable.shape_owner_type_bg_gray);
        }

        TextView statusBadge = helper.getView(R.id.status_badge);
        String status = StringUtils.newString(item.getStatus());
        String statusText = getStatusText(status);
        // getStatusColor is called only when a text exists. Visibility is set on each bind because
        // a recycled row may have hidden the badge before.
        if (statusText == null) {
            statusBadge.setVisibility(View.GONE);
        } else {
            statusBadge.setVisibility(View.VISIBLE);
            statusBadge.setText(statusText);
            statusBadge.setTextColor(getStatusColor(status));
        }
    }
}
