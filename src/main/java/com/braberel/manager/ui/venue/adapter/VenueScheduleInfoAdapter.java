/*
 * Binds one schedule per row. Each row shows its time, a price label that reads 免费 when the price
 * is zero, null or unparseable, and a status label whose text and colour are chosen by timeStatus.
 */
package com.braberel.manager.ui.venue.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.venue.bean.VenueBookingDetailBean;

public class VenueScheduleInfoAdapter extends BaseQuickAdapter<VenueBookingDetailBean.ScheduleListBean> {

    public VenueScheduleInfoAdapter() {
        super(R.layout.item_venue_info, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VenueBookingDetailBean.ScheduleListBean scheduleListBean) {
        baseViewHolder.setText(R.id.tv_venue_schedule, scheduleListBean.getDateTime());
        //0未开始，1进行中，2已结束
        float price = 0;
        try {
            String priceStr = scheduleListBean.getSchedulePrice();
            if (priceStr != null) {
                price = Float.parseFloat(priceStr);
            }
        }catch (NumberFormatException e){
            // a missing or non-numeric price is shown as free
        }

        // An exact comparison is enough here, because 0 comes only from the untouched default or
        // from parsing a zero string such as "0" or "0.00".
        if(price == 0){
            baseViewHolder.setText(R.id.tv_venue_price, "免费");
        }else{
            // The original string is shown, not the parsed float. For example, "12.50" displays as
            // "12.50元", while "0.00" parses to 0 and takes the free branch.
            baseViewHolder.setText(R.id.tv_venue_price, scheduleListBean.getSchedulePrice() + "元");
        }
        // The labels match the bean's getStringTimeStatus, and this adapter adds a colour per
        // status.
        switch(scheduleListBean.getTimeStatus()){
            case 0:
                baseViewHolder.setText(R.id.tv_venue_status, "未开始");
                baseViewHolder.setTextColor(R.id.tv_venue_status, Color.parseColor("#334455"));
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_venue_status, "进行中");
                baseViewHolder.setTextColor(R.id.tv_venue_status, Color.parseColor("#00ae08"));
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_venue_status, "已结束");
                baseViewHolder.setTextColor(R.id.tv_venue_status, Color.parseColor("#aaaaaa"));
                break;
            // Any other status clears the text, and no colour is set in this branch.
            default:
                baseViewHolder.setText(R.id.tv_venue_status, "");
                break;
        }

    }

}
