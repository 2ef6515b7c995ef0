/*
 * Shows service report cases in a list with an image, case number, status, type, request time and
 * service time. Numeric status codes map to a label and a color. When isAll is set, the service
 * time line also carries the reporter's name and mobile.
 */
package com.braberel.manager.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.ReportBean;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.StringUtils;

import java.util.List;

public class ReportListAdapter extends LBaseAdapter<List<ReportBean>> {

    /**
     * getView reads this on every bind. After setAll, rows bound earlier keep the old format until
     * they are bound again.
     */
    private boolean isAll;

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder h;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_service_list_item, null);
            h = new ViewHolder();
            h.orider_txt = v.findViewById(R.id.orider_txt);
            h.order_status = v.findViewById(R.id.order_status);
            h.order_name = v.findViewById(R.id.order_name);
            h.order_time = v.findViewById(R.id.order_time);
            h.order_demand_time = v.findViewById(R.id.order_demand_time);
            h.service_img = v.findViewById(R.id.service_img);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        ReportBean b = getT().get(position);
        System.out.println(b.getCasePicUrl());
        // The image loads on every bind, so a reused row gets this case's picture.
        DisplayManager.loadImg(h.service_img, b.getCasePicUrl());

        h.orider_txt.setText(b.getCaseNo());
        String status = b.getCaseStatus();
        // caseStatus is expected to be a numeric string. Null or non-numeric text is shown as
        // unknown. Codes 1, 2 and 6 are shown in red; 3, 4 and 5 in gray.
        switch (StringUtils.toInt(status, -1)) {
            case 1:
                h.order_status.setText("待接收");
                h.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            case 2:
                h.order_status.setText("处理中");
                h.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            case 3:
                h.order_status.setText("已处理");
                h.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 4:
                h.order_status.setText("已完成");
                h.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 5:
                h.order_status.setText("已关闭");
                h.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
            case 6:
                h.order_status.setText("待处理");
                h.order_status.setTextColor(Color.parseColor("#c5464c"));
                break;
            default:
                // Unknown codes are shown in gray.
                h.order_status.setText("未知");
                h.order_status.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                break;
        }
        h.order_name.setText(b.getCaseTypeName());
        h.order_time.setText(b.getCaseRequestTime());

        // For example, service time T, reporter A and mobile M give the time line, then a new line
        // with the reporter label followed by A(M).
        if (isAll){
            h.order_demand_time.setText(String.format("服务时间  %s", b.getCaseServiceTime()) + "\n报事人：" + b.getReporterName()+"("+b.getReporterMobile()+")");
        }else {
            h.order_demand_time.setText(String.format("服务时间  %s", b.getCaseServiceTime()));
        }

        return v;
    }

    /**
     * Caches a row's views so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView orider_txt;
        TextView order_status;
        TextView order_name;
        TextView order_time;
        TextView order_demand_time;
        ImageView service_img;
    }

}
