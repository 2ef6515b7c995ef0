/*
 * Binds ExpressCompanyDialog's ListView field and its two click handlers to views in the inflated
 * layout, then releases them on unbind. Each handler is wrapped in ButterKnife's
 * DebouncingOnClickListener, which drops repeated clicks arriving in quick succession.
 */
package com.braberel.manager.ui.express;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class ExpressCompanyDialog_ViewBinding implements Unbinder {
    private ExpressCompanyDialog target;

    private View view7f090dfb;
    private View view7f090d39;

    public ExpressCompanyDialog_ViewBinding(ExpressCompanyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field or method for that error.
        target.lst = Utils.findRequiredViewAsType(source, R.id.lst, "field 'lst'", ListView.class);
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tx_cancel, "method 'onClick'");
        view7f090dfb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.tv_other_company, "method 'changeOtherCompany'");
        view7f090d39 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeOtherCompany();
            }
        });
    }

    @Override
    public void unbind() {
        ExpressCompanyDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lst = null;

        // Removes the listeners so the views no longer hold references back to the dialog.
        view7f090dfb.setOnClickListener(null);
        view7f090dfb = null;
        view7f090d39.setOnClickListener(null);
        view7f090d39 = null;
    }
}
