/*
 * Binds each ServiceOrderBean into a report_management_item row of a BaseQuickAdapter list.
 * ServiceOrderHelper turns the case status and case flag into text and colours, and Glide loads
 * the case picture. The adapter starts with no data. reportType decides whether the reporter name
 * and phone line is visible in the rows bound after it is set.
 */
package com.braberel.manager.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;

public class ReportManagementAdapter extends BaseQuickAdapter<ServiceOrderBean> {

    /**
     * Report type code. Only "2" shows the reporter line, so the default "1" hides it.
     */
    private String reportType = "1";

    public ReportManagementAdapter() {
        super(R.layout.report_management_item,null);
    }

    /**
     * Only rows bound after this call use the new type. Rows already on screen keep their
     * visibility until they are bound again.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceOrderBean item) {
        // The status is read once and used for both the label and its colour, so the two always
        // describe the same code.
        final String caseStatus = StringUtils.newString(item.getCaseStatus());

        helper.setText(R.id.order_number, StringUtils.newString(item.getCaseNo()))
                .setText(R.id.status, ServiceOrderHelper.getOrderStatusText(caseStatus))
                .setTextColor(R.id.status, ServiceOrderHelper.getOrderStatusColor(mContext, caseStatus))
                .setText(R.id.service_type, StringUtils.newString(item.getCaseTypeName()))
                .setText(R.id.request_time, StringUtils.newString(item.getCaseRequestTime()))
                .setTextColor(R.id.service_time, ServiceOrderHelper.getServiceTimeColor(mContext, item.getCaseFlag()))
                .setText(R.id.service_time, String.format("服务时间： %s", StringUtils.newString(item.getCaseServiceTime())))
                .setVisible(R.id.reporter_info,"2".equals(reportType))
                .setText(R.id.reporter_info,String.format("报事人： %s(%s)",
                        StringUtils.newString(item.getInuserName()),
                        StringUtils.newString(item.getInuserPhone())))
                .setText(R.id.order_remark, String.format("工单描述： %s", StringUtils.newString(item.getOrderRemark())));

        // The placeholder covers both loading and failed loads, and Glide replaces any earlier
        // request on the recycled ImageView.
        Glide.with(mContext)
                .load(item.getCasePicUrl())
                .centerCrop()
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .into((ImageView) helper.getView(R.id.order_type_image));
    }
}
