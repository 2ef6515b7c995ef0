/*
 * List adapter for the bills under one first-level group. Each row shows a checkbox, the bill
 * period and the formatted total price. Selection lives in each bean's isChecked, which the
 * adapter reads but never writes. A checkbox tap reports firstTag, the row position and the
 * opposite of the current flag to the listener. A row tap passes the row's id list. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberel.manager.R;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentSecBean;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;

import java.util.List;

public class LivingPaymentSecAdapter extends BaseAdapter {
    private Context mContext;
    private PaymentSecAdapterListener paymentSecAdapterListener;
    private List<LivingPaymentSecBean> list;
    /**
     * Stays -1 when the three-argument constructor is used. It is passed unchanged as the first
     * argument of selectCxChanged.
     */
    private int firstTag = -1;
    /**
     * Checkboxes show by default; a change through showCheckBox affects only rows bound
     * afterwards.
     */
    private boolean isShowCheckedBox = true;

    public interface PaymentSecAdapterListener {
        /**
         * secTag receives the row position, and isSelect the state the row should move to.
         */
        void selectCxChanged(int firstTag, int secTag, boolean isSelect);
        void selectSubclassOnItemClick(List<String> idList);
    }

    public LivingPaymentSecAdapter(Context mContext, PaymentSecAdapterListener paymentSecAdapterListener, List<LivingPaymentSecBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.paymentSecAdapterListener = paymentSecAdapterListener;
    }

    public LivingPaymentSecAdapter(Context mContext, PaymentSecAdapterListener paymentSecAdapterListener, List<LivingPaymentSecBean> list, int firstTag) {
        this.mContext = mContext;
        this.list = list;
        this.paymentSecAdapterListener = paymentSecAdapterListener;
        this.firstTag = firstTag;
    }

    public List<LivingPaymentSecBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // list must be non-null; the adapter keeps the caller's list and indexes it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_livingpayment_select_bill, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled view keeps whatever state it was last
        // given.
        if (isShowCheckedBox) {
            viewHolder.selectCx.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectCx.setVisibility(View.GONE);
        }
        viewHolder.selectCx.setChecked(list.get(position).isChecked());
        // New listeners are attached on every bind so each one captures this row's position.
        // isChecked is read when the click happens, not when the row is bound.
        viewHolder.selectCx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a row whose bean is checked reports selectCxChanged(firstTag, position,
                // false).
                if (list.get(position).isChecked()) {
                    paymentSecAdapterListener.selectCxChanged(firstTag, position, false);
                } else {
                    paymentSecAdapterListener.selectCxChanged(firstTag, position, true);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentSecAdapterListener.selectSubclassOnItemClick(list.get(position).getIdList());
            }
        });
        viewHolder.selectYearTv.setText(list.get(position).getBillPeriod());
        // totalPrice is turned into a string by concatenating it with "" before formatMoney.
        viewHolder.moneyTv.setText(LivingPaymentHelper.formatMoney(list.get(position).getTotalPrice()+""));
        return convertView;
    }

    /**
     * Fields are package-visible so the binding class can assign and clear them.
     */
    class ViewHolder {
        @BindView(R.id.item_payment_select_cx)
        CheckBox selectCx;
        @BindView(R.id.item_payment_select_yearTv)
        TextView selectYearTv;
        @BindView(R.id.item_payment_select_moneyTv)
        TextView moneyTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void showCheckBox(boolean b) {
        isShowCheckedBox = b;
    }
}
