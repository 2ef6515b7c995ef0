/*
 * Connects two click targets of InspectedTaskDetailActivity in the ButterKnife style. The
 * constructor finds both required views, attaches debouncing listeners that forward to signClick
 * and dialInspectMan, and keeps references so unbind can detach them.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class InspectedTaskDetailActivity_ViewBinding extends InspectionDetailActivity_ViewBinding {
    private InspectedTaskDetailActivity target;

    private View signUserView;
    private View dialInspectManView;

    public InspectedTaskDetailActivity_ViewBinding(InspectedTaskDetailActivity target) {
        // Uses the window's decor view as the root for finding views.
        this(target, target.getWindow().getDecorView());
    }

    public InspectedTaskDetailActivity_ViewBinding(final InspectedTaskDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source,  R.id.linear_sign_user, "method 'signClick'");
        signUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.button_dial_inspect_man, "method 'dialInspectMan'");
        dialInspectManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialInspectMan();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        signUserView.setOnClickListener(null);
        signUserView = null;
        dialInspectManView.setOnClickListener(null);
        dialInspectManView = null;
        // The parent's bindings are cleared after this class's own listeners.
        super.unbind();
    }
}
