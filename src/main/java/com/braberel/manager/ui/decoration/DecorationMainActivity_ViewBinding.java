/*
 * Connects the activity's layout views to its fields and wires the filter button to the activity's
 * onClick() through a debounced listener. unbind() later clears those fields and that listener,
 * and it may run only once per binding.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.buildInputView.BuildInputView;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private DecorationMainActivity target;

    private View view7f0903e8;

    public DecorationMainActivity_ViewBinding(DecorationMainActivity target) {
        // Uses the window's decor view as the root in which every view is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public DecorationMainActivity_ViewBinding(final DecorationMainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.viewBuildInput = Utils.findRequiredViewAsType(source, R.id.view_build_input, "field 'viewBuildInput'", BuildInputView.class);
        // The filter button is looked up once, used both for the field and for the click handler,
        // and kept in a field so unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'onClick'");
        target.filterBtn = Utils.castView(view, R.id.filter_btn, "field 'filterBtn'", LinearLayout.class);
        view7f0903e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DecorationMainActivity target = this.target;
        // A second unbind() finds the target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBuildInput = null;
        target.filterBtn = null;
        target.rvList = null;
        target.refreshLayout = null;

        // Removing the listener drops the click handler's reference to the activity.
        view7f0903e8.setOnClickListener(null);
        view7f0903e8 = null;

        // The parent's own bindings are cleared only after this class's bindings.
        super.unbind();
    }
}
