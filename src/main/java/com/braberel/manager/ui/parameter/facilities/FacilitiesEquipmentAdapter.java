/*
 * Recycler adapter for ParameterBean rows, built on a load-more base adapter. Each row shows the
 * device name, last maintenance time, responsible person and location, with "暂无" in place of blank
 * values. A status code is mapped to a label and text color. The row holder binds its TextViews
 * through ButterKnife.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberel.manager.R;
import com.braberel.manager.R2;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.wi.share.xiang.yuan.entity.ParameterBean;

public class FacilitiesEquipmentAdapter extends BaseLoadMoreRecyclerAdapter<ParameterBean> {

    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;

    public FacilitiesEquipmentAdapter(Context context) {
        super(context);
        // Created once from the constructor's context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached; the RecyclerView
        // attaches it itself.
        View inflate = layoutInflater.inflate(R.layout.item_facilities_equipment, parent, false);
        FacilitiesEquipmentHolder holder = new FacilitiesEquipmentHolder(inflate);
        return holder;
    }

    @Override
    protected void onBindViewHolderCustom(RecyclerView.ViewHolder holder, int position) {
        // The base class's own binding runs before this row's fields are filled.
        super.onBindViewHolderCustom(holder, position);

        FacilitiesEquipmentHolder itemHolder = (FacilitiesEquipmentHolder) holder;
        ParameterBean parameterBean = getItem(position);
        itemHolder.tvParameterName.setText(parameterBean.getName());
        //维保时间
        itemHolder.tvLatestTime.setText(context.getString(R.string.last_maintenance_time, Strings.isBlank(parameterBean.getLastCareTime()) ? "暂无" : parameterBean.getLastCareTime()));
        //负责人
        itemHolder.tvResponseMan.setText(context.getString(R.string.responsible, Strings.isBlank(parameterBean.getChargerName()) ? "暂无" : parameterBean.getChargerName()));
        //地址
        itemHolder.tv_location.setText(context.getString(R.string.location, Strings.isBlank(parameterBean.getLocation()) ? "暂无" : parameterBean.getLocation()));
        // Code "1" shows 在用 in red; "2" shows 已报废 and "0" shows 停用, both in the dark color. Any
        // other code sets neither text nor color, so the view keeps whatever it last showed.
        if(parameterBean.getDeviceStatus().equals("1")){
            itemHolder.tvStatus.setText("在用");
            itemHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_ff1d32));
        }else if (parameterBean.getDeviceStatus().equals("2")){
            itemHolder.tvStatus.setText("已报废");
            itemHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_1b1c33));
        }else if (parameterBean.getDeviceStatus().equals("0")){
            itemHolder.tvStatus.setText("停用");
            itemHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_1b1c33));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class FacilitiesEquipmentHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_parameter_name)
        TextView tvParameterName;
        @BindView(R2.id.tv_latest_time)
        TextView tvLatestTime;
        @BindView(R2.id.tv_response_man)
        TextView tvResponseMan;
        @BindView(R2.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_location)
        TextView tv_location;

        public FacilitiesEquipmentHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching
            // FacilitiesEquipmentAdapter$FacilitiesEquipmentHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row callbacks for a phone tap and a detail tap; each receives the tapped view and the
     * adapter position.
     */
    public interface OnItemClickListener {
        void onPhoneClick(View view,int position);

        void onDetailClick(View view,int position);
    }
}
