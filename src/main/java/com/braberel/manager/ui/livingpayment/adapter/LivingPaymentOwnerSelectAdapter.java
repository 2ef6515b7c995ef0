/*
 * Binds one owner row: the name, the payer identity derived from the user type, an optional
 * payment-contact label, the checkbox state taken from the bean, and a child click on the phone
 * view.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;

public class LivingPaymentOwnerSelectAdapter extends BaseQuickAdapter<LivingPaymentOwnerBean> {

    public LivingPaymentOwnerSelectAdapter() {
        super(R.layout.item_livingpayment_step1,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingPaymentOwnerBean bean) {
        helper.setText(R.id.item_payment_s1_nameTv,bean.getUserName());
        helper.setText(R.id.item_payment_s1_identityTv, LivingPaymentHelper.getPayerIdentity(bean.getUserType()));
        // The "付款联系人" label is shown only when isPaymentContact() returns true.
        if (LivingPaymentHelper.isPaymentContact(bean.getIsPayment())) {
            helper.setVisible(R.id.item_payment_s1_remarkTv, true);
            helper.setText(R.id.item_payment_s1_remarkTv,"付款联系人");
        } else  {
            // The text is cleared and the label hidden on every non-contact bind, so a recycled
            // row that last showed a contact does not keep the label.
            helper.setText(R.id.item_payment_s1_remarkTv, "");
            helper.setVisible(R.id.item_payment_s1_remarkTv, false);
        }
        helper.setChecked(R.id.item_payment_s1_cx,bean.getChecked());
        helper.addOnClickListener(R.id.item_payment_s1_phone);
    }
}
