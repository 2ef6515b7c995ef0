/*
 * Binds the refresh layout and filter button of the filter list fragment once the parent binding
 * has bound the list's own views. unbind clears this class's views first, then the parent's, and
 * throws if called a second time.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class OwnersFilterListFragment_ViewBinding extends OwnersListFragment_ViewBinding {

    private OwnersFilterListFragment target;
    private View filterButtonView;

    public OwnersFilterListFragment_ViewBinding(final OwnersFilterListFragment target, View source) {
        super(target, source);
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        filterButtonView = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
        // The debounced listener forwards clicks to filter() and ignores rapid repeated taps.
        filterButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
    }

    @Override
    public void unbind() {
        OwnersFilterListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;

        // Removing the listener releases the anonymous class that holds the fragment.
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;

        super.unbind();
    }
}
