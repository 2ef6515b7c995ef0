/*
 * Binds the stage choice screen's submit text view and stage container onto the activity, after
 * the base class binds its own views, and routes submit clicks to onSubmit through ButterKnife's
 * debouncing listener. The submit view is kept so unbind can detach its listener, and unbind
 * throws if the binding was already cleared.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class DecorationStateChoiceActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private DecorationStateChoiceActivity target;

    private View tvSubmitView;

    public DecorationStateChoiceActivity_ViewBinding(DecorationStateChoiceActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public DecorationStateChoiceActivity_ViewBinding(final DecorationStateChoiceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        this.tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });

        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DecorationStateChoiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target .tvSubmit = null;
        target .llState = null;

        // Detaching the listener drops the view's reference to the listener, which holds the
        // activity.
        tvSubmitView.setOnClickListener(null);
        this.tvSubmitView = null;

        super.unbind();
    }
}
