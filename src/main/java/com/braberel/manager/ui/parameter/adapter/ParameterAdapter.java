/*
 * Shows ParameterBean items as rows in a list. convert fills one row with the name, then with the
 * last maintenance time, responsible person and location through formatted string resources. Each
 * of those three is replaced by a placeholder when blank. It ends with a status label and colour
 * chosen from the device status code.
 */
package com.braberel.manager.ui.parameter.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.ParameterBean;

public class ParameterAdapter extends BaseQuickLoadMoreAdapter<ParameterBean> {

    /**
     * Starts with no data; the search screen fills it later through setNewData.
     */
    public ParameterAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.activity_parameter_main_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParameterBean item) {
        // The name is set as given, with no placeholder for a blank value.
        holder.setText(R.id.tv_parameter_name, item.getName());
        // When Strings.isBlank reports the last care time blank, the placeholder text goes into
        // the formatted string instead.
        holder.setText(R.id.tv_latest_time, mContext.getString(R.string.last_maintenance_time, Strings.isBlank(item.getLastCareTime()) ? "暂无" : item.getLastCareTime()));
        holder.setText(R.id.tv_response_man, mContext.getString(R.string.responsible, Strings.isBlank(item.getChargerName()) ? "暂无" : item.getChargerName()));
        // Same rule with the test inverted: a non-blank location is shown as is, a blank one as
        // the placeholder.
        holder.setText(R.id.tv_location, mContext.getString(R.string.location, !Strings.isBlank(item.getLocation()) ? item.getLocation() : "暂无"));
        // Status codes "1", "2" and "0" map to labels. "1" uses the red colour and the others the
        // dark colour. Any other code clears tv_status and uses the dark colour.
        if ("1".equals(item.getDeviceStatus())) {
            holder.setText(R.id.tv_status, "在用");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.red_ff1d32));

        } else if ("2".equals(item.getDeviceStatus())) {
            holder.setText(R.id.tv_status, "已报废");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_1b1c33));

        } else if ("0".equals(item.getDeviceStatus())) {
            holder.setText(R.id.tv_status, "停用");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_1b1c33));
        } else {
            holder.setText(R.id.tv_status, "");
            holder.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_1b1c33));
        }
    }
}
