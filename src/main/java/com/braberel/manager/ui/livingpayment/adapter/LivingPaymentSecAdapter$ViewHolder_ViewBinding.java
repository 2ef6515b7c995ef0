/*
 * Attaches the checkbox, year text and money text of a LivingPaymentSecAdapter row holder by id,
 * and clears them on unbind. Each lookup fails if its view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.braberel.manager.ui.livingpayment.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class LivingPaymentSecAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LivingPaymentSecAdapter.ViewHolder target;

    public LivingPaymentSecAdapter$ViewHolder_ViewBinding(LivingPaymentSecAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups run against source, the row view handed to the holder's constructor.
        target.selectCx = Utils.findRequiredViewAsType(source, R.id.item_payment_select_cx, "field 'selectCx'", CheckBox.class);
        target.selectYearTv = Utils.findRequiredViewAsType(source, R.id.item_payment_select_yearTv, "field 'selectYearTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_payment_select_moneyTv, "field 'moneyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LivingPaymentSecAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectCx = null;
        target.selectYearTv = null;
        target.moneyTv = null;
    }
}
