/*
 * Binds one pickup order to a list row. The numeric status string becomes a QRCodeStatus, which
 * supplies the status label and its colour. The row also gets the serial number, service name,
 * order time and a pickup day and time line. The service image loads through Glide.
 */
package com.braberel.manager.ui.pickup.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.pickup.bean.PickupOrderItemBean;
import com.braberel.manager.ui.pickup.constant.QRCodeStatus;
import com.braberel.manager.uitls.StringUtils;

public class PickupOrderAdapter extends BaseQuickAdapter<PickupOrderItemBean> {

    public PickupOrderAdapter() {
        // Every row inflates pickup_order_list_item, and no initial list is passed.
        super(R.layout.pickup_order_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickupOrderItemBean item) {
        // -1 is the second argument to toInt. Both -1 and any value outside 0–2 make create return
        // INVALID, whose label is empty and whose colour is text_hint.
        QRCodeStatus orderStatus = QRCodeStatus.create(StringUtils.toInt(item.getStatus(),-1));
        String status = orderStatus.getText();
        // This is a colour resource id, not a colour value, so it is resolved through
        // ContextCompat.getColor below.
        int color = orderStatus.getColor();
        BaseViewHolder viewHolder = helper.setText(R.id.order_number, StringUtils.newString(item.getSerialNumber()))
                .setText(R.id.status, status)
                .setTextColor(R.id.status, ContextCompat.getColor(mContext, color))
                .setText(R.id.service_name, StringUtils.newString(item.getSubName()))
                .setText(R.id.order_time, StringUtils.newString(item.getOrderTime()))
                .setText(R.id.pickup_time, String.format("取货时间：%s %s", StringUtils.newString(item.getPickupDay()), StringUtils.newString(item.getPickupTime())));

        ImageView imgView = viewHolder.getView(R.id.service_icon);
        // The same placeholder is used while loading and on error, so an empty or failing image
        // URL shows the default service icon.
        Glide.with(mContext)
                .load(StringUtils.newString(item.getSubImg()))
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .centerCrop()
                .into(imgView);
    }
}
