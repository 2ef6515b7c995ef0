/*
 * Renders one bill row per year for the first bill-selection step. A selected row shows a checked
 * box, the money layout, and the pending and selected counts. When the selected count equals the
 * pending total it shows the total price, otherwise the selected price. The year label gets a
 * relative suffix worked out against the device's current year. Taps on the detail text and the
 * main layout are reported as child clicks.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentFirstSelectBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;

import java.text.SimpleDateFormat;

public class LivingPaymentFirstBillSelectAdapter extends BaseQuickAdapter<LivingPaymentFirstSelectBean> {

    public LivingPaymentFirstBillSelectAdapter() {
        // No initial data list is passed; rows are supplied to the adapter later.
        super(R.layout.item_livingpayment_step2,null);
    }


    @Override
    protected void convert(BaseViewHolder helper, LivingPaymentFirstSelectBean item) {
            if (item.getSelected()) {
                helper.setChecked(R.id.item_payment_s2_cx,true);
                helper.setVisible(R.id.item_payment_s2_moneyLayout,true);
                //待缴和已选是否相等
                if (item.getTotal() == item.getSelectNum()) {
                    helper.setText(R.id.item_payment_s2_payTv,"待缴:" + item.getTotal() + "  已选:" + item.getTotal());
                    helper.setText(R.id.item_payment_s2_moneyTv, LivingPaymentHelper.formatMoney(item.getTotalPrice()+""));
                } else {
                    helper.setText(R.id.item_payment_s2_payTv,"待缴:" + item.getTotal() + "  已选:" + item.getSelectNum());
                    helper.setText(R.id.item_payment_s2_moneyTv,LivingPaymentHelper.formatMoney(item.getSelectPrice()+""));
                }
            } else {
                helper.setChecked(R.id.item_payment_s2_cx,false);
                helper.setVisible(R.id.item_payment_s2_moneyLayout,false);
                // An unselected row shows only the pending count and hides the money layout.
                helper.setText(R.id.item_payment_s2_payTv,"待缴:" + item.getTotal());
            }
            //获取当前年
            String currentYertStr = new SimpleDateFormat("yyyy").format(System.currentTimeMillis());
            int currentYear = Integer.valueOf(currentYertStr);
            // sub is the item's year minus the current year. Example: a difference of 2 gives the
            // (后年) suffix, while 3 or -2 fall to default and get none.
            int sub = Integer.valueOf(item.getYear()) - currentYear;
            String yearStr;
            switch (sub) {
                case -1:
                    yearStr = "(去年)";
                    break;
                case 0:
                    yearStr = "(今年)";
                    break;
                case 1:
                    yearStr = "(明年)";
                    break;
                case 2:
                    yearStr = "(后年)";
                    break;
                default:
                    yearStr = "";
                    break;
            }
            // With an empty suffix the plain year is shown.
            if (!TextUtils.isEmpty(yearStr)) {
                helper.setText(R.id.item_payment_s2_yearTv,item.getYear() + yearStr);
            } else {
                helper.setText(R.id.item_payment_s2_yearTv,item.getYear());
            }
        helper.addOnClickListener(R.id.item_payment_s2_detailTv);
        helper.addOnClickListener(R.id.item_payment_s2_mainLayout);
    }
}
