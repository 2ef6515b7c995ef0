/*
 * Binds service orders to rows of the report_management_item layout through BaseQuickAdapter; the
 * constructor passes null for the data list. convert fills one row: the order number, the status
 * text and color from the case status, the type, the request time, the service time colored by the
 * case flag, and the remark. It also hides the reporter info and loads the order picture with
 * Glide.
 */
package com.braberel.manager.adapter;

import android.widget.ImageView;

import com.braberel.manager.R;
import com.braberel.manager.ui.order.bean.ServiceOrderBean;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** 服务工单列表：单号、状态、类型、报事时间、服务时间、描述与图片 */
public class ServiceOrderAdapter extends BaseQuickAdapter<ServiceOrderBean> {

    public ServiceOrderAdapter() {
        super(R.layout.report_management_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceOrderBean item) {
        // The status is converted once and used for both the status text and its color, so the two
        // always match.
        final String caseStatus = StringUtils.newString(item.getCaseStatus());
        helper.setText(R.id.order_number, StringUtils.newString(item.getCaseNo()))
                .setText(R.id.status, ServiceOrderHelper.getOrderStatusText(caseStatus))
                .setTextColor(R.id.status, ServiceOrderHelper.getOrderStatusColor(mContext, caseStatus))
                .setText(R.id.service_type, StringUtils.newString(item.getCaseTypeName()))
                .setText(R.id.request_time, StringUtils.newString(item.getCaseRequestTime()))
                .setTextColor(R.id.service_time, ServiceOrderHelper.getServiceTimeColor(mContext, item.getCaseFlag()))
                .setText(R.id.service_time, String.format("服务时间： %s", StringUtils.newString(item.getCaseServiceTime())))
                .setVisible(R.id.reporter_info, false)
                .setText(R.id.order_remark, String.format("工单描述： %s", StringUtils.newString(item.getOrderRemark())));
        // The same placeholder shows while the picture loads and stays if loading fails;
        // centerCrop fills the image view and crops the overflow.
        Glide.with(mContext)
                .load(item.getCasePicUrl())
                .centerCrop()
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .into((ImageView) helper.getView(R.id.order_type_image));
    }
}
