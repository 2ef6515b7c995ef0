/*
 * Binds each bill group row: it sets the group's title and address, shows or hides the group check
 * box, and nests the group's own child adapter in a list view sized from that adapter. On every
 * bind, the showCheckedBox flag is passed down to the child adapter, so it governs both levels. A
 * tap on the title check box does not toggle anything here. It reports the row position and the
 * opposite of the group's current all-checked value to the listener, which must update the beans
 * and refresh.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBillSelectBean;
import com.braberel.manager.uitls.Utils;

public class LivingPaymentSecBillSelectAdapter extends BaseQuickAdapter<LivingPaymentSecBillSelectBean> {
    private CheckBoxListener checkBoxListener;
    /**
     * Defaults to true, so check boxes show unless a caller turns them off.
     */
    private boolean isShowCheckedBox = true;

    public LivingPaymentSecBillSelectAdapter() {
        super(R.layout.item_livingpayment_select_bill_title, null);
    }

    public LivingPaymentSecBillSelectAdapter(CheckBoxListener checkBoxListener) {
        super(R.layout.item_livingpayment_select_bill_title, null);
        this.checkBoxListener = checkBoxListener;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final LivingPaymentSecBillSelectBean bean) {
        // Pushed down on every bind, so a change made through setShowCheckedBox reaches the child
        // rows once this row is bound again.
        bean.getLivingPaymentSecAdapter().showCheckBox(isShowCheckedBox);
        viewHolder.setAdapter(R.id.item_payment_sb_title_lv, bean.getLivingPaymentSecAdapter());
        // Utils sizes the nested list from the same child adapter that was just attached to it.
        Utils.setListViewHeightBasedOnChildren(viewHolder.getView(R.id.item_payment_sb_title_lv)
                , bean.getLivingPaymentSecAdapter());

        // Registers the title layout with the base adapter's child-click handling, so taps on it
        // reach whatever listener is set on this adapter.
        viewHolder.addOnClickListener(R.id.item_payment_sb_title_layout);
        viewHolder.setVisible(R.id.item_payment_sb_title_cx, isShowCheckedBox);
        viewHolder.setChecked(R.id.item_payment_sb_title_cx, bean.isAllChecked());
        viewHolder.getView(R.id.item_payment_sb_title_cx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if the group is all checked, a tap sends false so every child is
                // cleared; otherwise it sends true to select them all. The position is read at
                // click time, so it stays correct after rows move.
                if (bean.isAllChecked()) {
                    checkBoxListener.titleCheckBoxChange(viewHolder.getAdapterPosition(), false);
                } else {
                    checkBoxListener.titleCheckBoxChange(viewHolder.getAdapterPosition(), true);
                }
            }
        });
        viewHolder.setText(R.id.item_payment_sb_title_tv, bean.getItem());
        viewHolder.setText(R.id.item_payment_sb_address_tv, bean.getItemAddress());
    }

    /**
     * Only takes effect when rows are bound again, because convert reads the flag; callers need to
     * refresh the adapter after changing it.
     */
    public void setShowCheckedBox(boolean showCheckedBox) {
        isShowCheckedBox = showCheckedBox;
    }

    public interface CheckBoxListener {
        //标题复选框被点击：该项下所有子项应全部选中或全部取消
        void titleCheckBoxChange(int position, boolean isAllCheck);
    }
}
