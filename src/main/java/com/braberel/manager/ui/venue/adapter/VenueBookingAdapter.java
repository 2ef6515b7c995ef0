/*
 * Binds one venue booking order per row. It maps the order status and after-sale status to
 * labelled, coloured text, loads the picture, fills the order fields and builds a nested list of
 * the order's schedules. Each bind first hides the after-sale view and sets both status labels to
 * grey. The branches below then change only what they need, so a recycled row never keeps another
 * order's colours or after-sale visibility.
 */
package com.braberel.manager.ui.venue.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.venue.bean.VenueBookingDetailBean;
import com.braberel.manager.view.UamaImageView;

public class VenueBookingAdapter extends BaseQuickAdapter<VenueBookingDetailBean> {

    public VenueBookingAdapter() {
        super(R.layout.meet_history_item2, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VenueBookingDetailBean meetHistory) {

        // The colours are parsed again on every bind. The inner schedule adapter captures grey,
        // which is possible because it is final.
        final int grey = Color.parseColor("#aaaaaa");
        final int red = Color.parseColor("#C6444C");
        baseViewHolder.setVisible(R.id.after_sale_view,false);
        baseViewHolder.setTextColor(R.id.tx_empty_time,grey);
        baseViewHolder.setTextColor(R.id.after_sale_txt,grey);
        // Status codes are the bean's constants. OrderClose and OrderClose2 share one label,
        // matching the bean's isClose test.
        if (meetHistory.getStatus() == VenueBookingDetailBean.OrderNeedPay) {
            baseViewHolder.setTextColor(R.id.tx_empty_time, red);
            baseViewHolder.setText(R.id.tx_empty_time, "待付款");
        } else if (meetHistory.getStatus() == VenueBookingDetailBean.OrderComplete) {
            baseViewHolder.setText(R.id.tx_empty_time, "已完成");
        } else if (meetHistory.getStatus() == VenueBookingDetailBean.OrderClose || meetHistory.getStatus() == VenueBookingDetailBean.OrderClose2) {
            baseViewHolder.setText(R.id.tx_empty_time, "已关闭");
        } else if (meetHistory.getStatus() == VenueBookingDetailBean.OrderReceive) {
            baseViewHolder.setText(R.id.tx_empty_time, "待接收");
            // A pending-receive order turns red only while no after-sale state is set. With any
            // after-sale value, the label keeps the grey set by the reset above.
            if (meetHistory.getAftersaleStatus() == 0) {
                baseViewHolder.setTextColor(R.id.tx_empty_time, red);
            }
        }
        //售后状态：1-售后中，2-完成退款，3-售后关闭
        if (meetHistory.getAftersaleStatus() == 1){
            // Only state 1 turns the label red. States 2 and 3 keep the grey reset, and any other
            // value, including the default 0, leaves the view hidden.
            baseViewHolder.setVisible(R.id.after_sale_view,true);
            baseViewHolder.setTextColor(R.id.after_sale_txt,red);
            baseViewHolder.setText(R.id.after_sale_txt,"售后中");
        }else if (meetHistory.getAftersaleStatus() == 2){
            baseViewHolder.setVisible(R.id.after_sale_view,true);
            baseViewHolder.setText(R.id.after_sale_txt,"完成退款");
        }else if (meetHistory.getAftersaleStatus() == 3){
            baseViewHolder.setVisible(R.id.after_sale_view,true);
            baseViewHolder.setText(R.id.after_sale_txt,"售后关闭");
        }
        UamaImageView mImage = baseViewHolder.getView(R.id.image);
        if (!TextUtils.isEmpty(meetHistory.getPicUrl())) {
            mImage.setImage(meetHistory.getPicUrl());
        } else {
            // A recycled row must not keep the picture of an earlier order.
            mImage.setImageDrawable(null);
        }
        baseViewHolder.setText(R.id.tx_order_num,meetHistory.getSerialNumber())
                .setText(R.id.address_view,meetHistory.getAddress())
                .setText(R.id.order_time_view, meetHistory.getReferTime())
                .setText(R.id.room_view, meetHistory.getPlaceName());

        RecyclerView mRecyclerView =  baseViewHolder.getView(R.id.recycle_view);
        // Vertical scrolling is switched off, so the nested list never scrolls on its own inside
        // the outer row and scroll gestures go to the outer list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new layout manager and adapter are created on every bind, and the order's schedule
        // list is handed over as is. Each schedule row shows its dateTime and the label that
        // getStringTimeStatus derives from timeStatus, not the strTimeStatus field.
        BaseQuickAdapter<VenueBookingDetailBean.ScheduleListBean> mAdapter = new BaseQuickAdapter<VenueBookingDetailBean.ScheduleListBean>(R.layout.meet_history_item2_item,meetHistory.getScheduleList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VenueBookingDetailBean.ScheduleListBean item) {
                baseViewHolder.setText(R.id.tx_time,item.getDateTime())
                .setText(R.id.tx_en_time,item.getStringTimeStatus());
                // Every schedule label is grey and visible, whatever its status.
                baseViewHolder.setTextColor(R.id.tx_en_time,grey);
                baseViewHolder.setVisible(R.id.tx_en_time,true);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

}
