/*
 * Wires ReportCorrectAddressActivity's address view in the ButterKnife style. The constructor
 * binds the parent's views first, then stores the address TextView in the activity field and
 * routes its debounced clicks to chooseAddress. unbind reverses this and then hands back to the
 * parent binding.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.view.management.OperationBaseActivity_ViewBinding;

public class ReportCorrectAddressActivity_ViewBinding extends OperationBaseActivity_ViewBinding {
    private ReportCorrectAddressActivity target;

    private View addressClickView;

    public ReportCorrectAddressActivity_ViewBinding(ReportCorrectAddressActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ReportCorrectAddressActivity_ViewBinding(ReportCorrectAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.address, "field 'addressView' and method 'chooseAddress'");
        target.addressView = Utils.castView(view, R.id.address, "field 'addressView'", TextView.class);
        addressClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAddress();
            }
        });
    }

    @Override
    public void unbind() {
        ReportCorrectAddressActivity target = this.target;
        // A second unbind is an error, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressView = null;

        // Dropping the listener releases the anonymous class's hold on the activity.
        addressClickView.setOnClickListener(null);
        addressClickView = null;

        super.unbind();
    }
}
