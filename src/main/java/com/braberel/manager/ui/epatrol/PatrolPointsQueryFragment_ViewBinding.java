/*
 * Connects PatrolPointsQueryFragment to its inflated views: it assigns refreshLayout and
 * recyclerView and routes clicks on the filter button and the search bar to filter() and
 * goSearch(). unbind() reverses all of this.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class PatrolPointsQueryFragment_ViewBinding implements Unbinder {
    private PatrolPointsQueryFragment target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    private View view7f09018c;
    private View view7f090a70;

    public PatrolPointsQueryFragment_ViewBinding(final PatrolPointsQueryFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
        view7f09018c = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the filter
        // dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "method 'goSearch'");
        view7f090a70 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
    }

    @Override
    public void unbind() {
        PatrolPointsQueryFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f090a70.setOnClickListener(null);
        view7f090a70 = null;
    }
}
