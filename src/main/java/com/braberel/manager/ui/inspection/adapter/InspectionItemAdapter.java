/*
 * Fills one inspection row per InspectionItemBean with site, status text and color, type, plan end
 * date and, when known, the executor's name. A status "1" item whose log is waiting to upload is
 * shown, and stored back, as status "8".
 */
package com.braberel.manager.ui.inspection.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.StringUtils;

public class InspectionItemAdapter extends BaseQuickAdapter<InspectionItemBean> {

    public InspectionItemAdapter() {
        // Null data starts the adapter empty; rows use the same item layout that
        // InspectionManagementAdapter inflates for each task.
        super(R.layout.layout_inspection_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, InspectionItemBean inspectionItemBean) {
        String status = StringUtils.newString(inspectionItemBean.getInspectStatus());
        String inspectLogId = StringUtils.newString(inspectionItemBean.getInspectLogId());
        // The rewrite is written into the bean, so the list data itself moves from "1" to "8" and
        // later binds of the same bean skip this branch.
        if (status.equals("1") && InspectionHelper.isToUpload(inspectLogId)) {
            // 设置为待上传的状态
            status = "8";
            inspectionItemBean.setInspectStatus(status);
        }
        String type = StringUtils.newString(inspectionItemBean.getInspectType());
        String planEndTime = StringUtils.newString(inspectionItemBean.getPlanEndTime());
        holder.setText(R.id.inspection_location, StringUtils.newString(inspectionItemBean.getInspectSite()))
                .setText(R.id.status, InspectionHelper.getStatusText(status))
                .setTextColor(R.id.status, InspectionHelper.getStatusColor(status))
                .setText(R.id.inspection_type, InspectionHelper.getTypeText(type))
                .setText(R.id.plan_time, DateUtils.formatDateTime(planEndTime, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        View view = holder.getView(R.id.linear_right);
        String executorId = inspectionItemBean.getExecutorId();
        TextView executorUserText = holder.getView(R.id.tx_executorUserName);
        // The executor block is hidden unless both the executor id and name are non-empty; a name
        // without an id still hides it.
        if (!TextUtils.isEmpty(executorId) && !TextUtils.isEmpty(inspectionItemBean.getExecutorUserName())) {
            view.setVisibility(View.VISIBLE);
            executorUserText.setText(StringUtils.newString(inspectionItemBean.getExecutorUserName()));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
