/*
 * Shows service orders from a List<OrderListBean> in a ListView, reusing rows through a ViewHolder
 * kept in the view tag. Each row loads the order picture through DisplayManager and maps the
 * numeric case status to a label and colour. It colours the service time red when the case flag is
 * 1. Each call looks up child views only for a newly inflated row, then rebinds every field for
 * the current position, so recycled rows carry nothing over.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.OrderListBean;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;

public class ServiceListAdapter extends LBaseAdapter<List<OrderListBean>> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolde;

        // The row is inflated with a null parent, so the inflater does not apply layout params
        // from the layout root.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_service_list_item, null);
            viewHolde = new ViewHolder();
            viewHolde.orider_txt = convertView.findViewById(R.id.orider_txt);
            viewHolde.order_status = convertView.findViewById(R.id.order_status);
            viewHolde.order_name = convertView.findViewById(R.id.order_name);
            viewHolde.order_time = convertView.findViewById(R.id.order_time);
            viewHolde.order_demand_time = convertView.findViewById(R.id.order_demand_time);
            viewHolde.service_img = convertView.findViewById(R.id.service_img);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolder) convertView.getTag();
        }
        // The bean is read fresh on each call, so the list in LBaseAdapter must still hold this
        // position.
        OrderListBean orderListBean = getT().get(position);
        // The picture is loaded first, independent of the status fields below.
        DisplayManager.loadImg(viewHolde.service_img,orderListBean.getCasePicUrl());//显示工单图片
        // The case number is shown as given, with no caption.
        viewHolde.orider_txt.setText(orderListBean.getCaseNo());
        String status = orderListBean.getCaseStatus();
        // Codes 1, 2 and 6 are open states shown in red. Codes 3, 4 and 5 are finished states
        // shown in gray. Any other or non-numeric code shows 未知 in gray.
        switch (StringUtils.toInt(status, -1)) {
            case 1:
                viewHolde.order_status.setText("待接收");
                viewHolde.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            case 2:
                viewHolde.order_status.setText("处理中");
                viewHolde.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            case 3:
                viewHolde.order_status.setText("已处理");
                viewHolde.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 4:
                viewHolde.order_status.setText("已完成");
                viewHolde.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 5:
                viewHolde.order_status.setText("已关闭");
                viewHolde.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 6:
                viewHolde.order_status.setText("待处理");
                viewHolde.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            default:
                viewHolde.order_status.setText("未知");
                viewHolde.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
        }
        viewHolde.order_name.setText(orderListBean.getCaseTypeName());
        viewHolde.order_time.setText(orderListBean.getCaseRequestTime());
        // Flag 1 uses the same red as the open states. Any other flag resets the colour to
        // app_black, which matters because recycled rows keep their previous colour.
        if (orderListBean.getCaseFlag() == 1) {
            viewHolde.order_demand_time.setTextColor(Color.parseColor("#c5464c"));
        } else {
            viewHolde.order_demand_time.setTextColor(context.getResources().getColor(R.color.app_black));
        }
        // A null or empty service time becomes "", so the line reads "服务时间:  " and not "服务时间:
        // null" as String.format would give.
        String demandTime = orderListBean.getCaseServiceTime();
        if (TextUtils.isEmpty(demandTime)) demandTime = "";
        viewHolde.order_demand_time.setText(String.format("服务时间:  %s",demandTime));
        return convertView;
    }

    /**
     * Caches the row views. order_demand_time holds the service time line, and service_img holds
     * the order picture.
     */
    static class ViewHolder {
        TextView orider_txt;//工单
        TextView order_status;// 工单状态
        TextView order_name;//工单名称
        TextView order_time;//申请时间
        TextView order_demand_time;
        ImageView service_img;
    }
}
