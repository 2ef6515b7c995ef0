/*
 * Looks up recycler_view and refresh_layout in the given root view and stores them in the
 * fragment's fields. unbind clears those fields again.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class InspectionListFragment_ViewBinding implements Unbinder {
    private InspectionListFragment target;

    public InspectionListFragment_ViewBinding(InspectionListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InspectionListFragment target = this.target;
        // A second unbind call throws, because target was already cleared to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
