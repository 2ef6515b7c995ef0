/*
 * Binds one payment order row in a load-more list: the serial number and received amount with
 * fixed Chinese labels, the payer address, the submit time, and a status badge. The status code
 * chooses both the badge text and its background drawable. Codes 3 and 5 share the gray background
 * but show different text.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOrderBean;

public class PaymentAOrderAdapter extends BaseQuickLoadMoreAdapter<LivingPaymentOrderBean> {

    public PaymentAOrderAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, R.layout.item_livingpaymet_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, LivingPaymentOrderBean item) {
        holder.setText(R.id.item_pm_order_sn, "订单编号： " + item.getSerialNumber());
        holder.setText(R.id.item_pm_order_address, item.getPayUserAddress());
        // The amount is appended exactly as the bean returns it, so any decimal formatting comes
        // from the data.
        holder.setText(R.id.item_pm_order_realpay, "实收金额：¥" + item.getOrderMoneyReal());
        holder.setText(R.id.item_pm_order_date, item.getReferTime());
        // Only codes 1 to 5 are matched. Any other code sets neither text nor background, so the
        // badge keeps whatever the reused view last showed.
        switch (item.getOrderStatus()) {
            case 1:
                holder.setBackgroundRes(R.id.item_pm_order_status, R.drawable.payment_bg_green);
                holder.setText(R.id.item_pm_order_status, "待支付");
                break;
            case 2:
                holder.setText(R.id.item_pm_order_status, "待销账");
                holder.setBackgroundRes(R.id.item_pm_order_status, R.drawable.payment_bg_blue);
                break;
            case 3:
                holder.setText(R.id.item_pm_order_status, "已销账");
                holder.setBackgroundRes(R.id.item_pm_order_status, R.drawable.payment_bg_gray);
                break;
            case 4:
                holder.setText(R.id.item_pm_order_status, "销账失败");
                holder.setBackgroundRes(R.id.item_pm_order_status, R.drawable.payment_bg_red);
                break;
            case 5:
                holder.setText(R.id.item_pm_order_status, "已关闭");
                holder.setBackgroundRes(R.id.item_pm_order_status, R.drawable.payment_bg_gray);
                break;
        }
    }
}
