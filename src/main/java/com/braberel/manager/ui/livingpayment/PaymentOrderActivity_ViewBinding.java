/*
 * Connects PaymentOrderActivity's annotated fields and its click handler to views in the layout,
 * and clears them again on unbind. The one-argument constructor binds against the window's decor
 * view. The two-argument constructor looks up the recycler, the swipe layout and the search-screen
 * button, failing if any is missing, and sends button clicks through a debouncing listener to
 * onViewClicked. A second unbind throws IllegalStateException.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class PaymentOrderActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private PaymentOrderActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View searchScreenView;

    public PaymentOrderActivity_ViewBinding(PaymentOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.activity_livingpm_recycler, "field 'recycler'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.activity_livingpm_swipe, "field 'swipe'", BaseSwipeRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.living_payment_search_screen, "method 'onViewClicked'");
        searchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.swipe = null;

        searchScreenView.setOnClickListener(null);
        searchScreenView = null;

        // The parent's bindings are cleared after this class's own.
        super.unbind();
    }
}
