/*
 * Finds and assigns the list fragment's refreshLayout and recyclerView from the source view,
 * throwing if either is missing or of the wrong type. unbind nulls both fields. The search and
 * main bindings call this constructor first and this unbind last.
 */
package com.braberel.manager.ui.pickup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class PickupOrderListFragment_ViewBinding implements Unbinder {
  private PickupOrderListFragment target;

  public PickupOrderListFragment_ViewBinding(PickupOrderListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickupOrderListFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
