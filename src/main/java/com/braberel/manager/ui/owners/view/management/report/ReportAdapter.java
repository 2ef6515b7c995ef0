/*
 * Adapts the owners list adapter to rows about reported owners. Each row shows the manager's name
 * with a masked mobile number, the address, the report time, the organisation and a status badge.
 * convert builds the row and calls getStatusText and getStatusColor, which are both overridden
 * here. The badge text therefore comes from the report-status constants, and its colour marks the
 * pending-verification state.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.StringUtils;

public class ReportAdapter extends OwnersListAdapter {
    @Override
    protected String getStatusText(String status) {
        return Constant.OwnersReportStatus.getName(status);
    }

    @Override
    protected int getStatusColor(String status) {
        // Only the to-verify status value gets green; every other status, including an empty one,
        // gets grey.
        return Constant.OwnersReportStatus.TO_VERIFY.value.equals(status) ?
                ContextCompat.getColor(mContext, R.color.app_green) :
                ContextCompat.getColor(mContext, R.color.text_gray);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnersListItemBean item) {
        String ownerNameAndPhone = String.format("超管：%s %s",
                getManagerName(StringUtils.newString(item.getManagerName())),
                StringUtils.newString(item.getManagerMobile()).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        helper.setText(R.id.owner_name, ownerNameAndPhone)
                .setText(R.id.address, item.getAddress())
                .setText(R.id.time, StringUtils.newString(item.getReportTime()));
        TextView badgeView = helper.getView(R.id.status_badge);
        String status = StringUtils.newString(item.getApproveStatus());
        String statusText = getStatusText(status);
        // A status with no name hides the badge instead of showing an empty label.
        if (statusText == null) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(statusText);
            badgeView.setTextColor(getStatusColor(status));
        }
        // Report rows always make the organisation line visible.
        helper.setVisible(R.id.org_name, true)
                .setText(R.id.org_name, item.getOrgName());
    }

    private String getManagerName(String managerName) {
        return TextUtils.isEmpty(managerName) ? "暂无" : managerName;
    }
}
