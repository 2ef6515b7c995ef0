/*
 * Shows device entries in a list. Each row has an image, name, last maintenance time, person in
 * charge, location and a colored status. Rows are reused through a ButterKnife-bound ViewHolder
 * stored as the view tag. Empty text fields are replaced by a placeholder label.
 */
package com.braberel.manager.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braberel.manager.R;
import com.wi.share.xiang.yuan.entity.ParameterBean;

import java.util.List;

public class ParameterMainAdapter extends LBaseAdapter<List<ParameterBean>> {

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder viewHolder;
        if (v == null) {
            v = View.inflate(context, R.layout.activity_parameter_main_item, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        ParameterBean item = getT().get(position);

        if (!TextUtils.isEmpty(item.getPicUrl())){
            // An empty picture URL takes the branch below and clears the image, so a reused row
            // does not keep the previous device's picture.
            viewHolder.paterImg.setImageURI(Uri.parse(item.getPicUrl()));
        }else {
            viewHolder.paterImg.setImageURI((Uri)null);
        }
        viewHolder.tvParameterName.setText(item.getName());
        // An empty value shows the placeholder after the label. For example, a blank last care
        // time prints the label followed by the placeholder instead of nothing.
        viewHolder.tvLatestTime.setText("最近维保时间:"+(TextUtils.isEmpty(item.getLastCareTime())?"暂无":item.getLastCareTime()));
        viewHolder.tvResponseMan.setText("责任人:"+(TextUtils.isEmpty(item.getChargerName())?"暂无":item.getChargerName()));
        viewHolder.tvAddress.setText(TextUtils.isEmpty(item.getLocation())?"暂无":item.getLocation());
        //设备状态 0、停用 1、在用 2、已报废
        if (item.getDeviceStatus().equals("1")){
            viewHolder.tvStatus.setText("在用");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.status_green));
        }else if (item.getDeviceStatus().equals("2")){
            viewHolder.tvStatus.setText("已报废");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.red));
        } else if (item.getDeviceStatus().equals("0")){
            viewHolder.tvStatus.setText("停用");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.red));
        }

        // A status other than 0, 1 or 2 leaves tvStatus as it was. A reused row then keeps the
        // previous row's status text and color.
        return v;
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, using the matching ViewBinding
     * class.
     */
    static class ViewHolder {
        /**
         * The pater_img id comes from the other app R class, the same one the binding class uses.
         */
        @BindView(com.wishare.butlerforbaju.R.id.pater_img)
        SimpleDraweeView paterImg;
        @BindView(R.id.tv_parameter_name)
        TextView tvParameterName;
        @BindView(R.id.tv_latest_time)
        TextView tvLatestTime;
        @BindView(R.id.tv_response_man)
        TextView tvResponseMan;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
