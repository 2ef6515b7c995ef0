/*
 * Binds the fragment's refreshLayout and recyclerView from the given root view, throwing if either
 * id is missing or has the wrong type. unbind nulls both fields, and a second unbind throws
 * because the target is already cleared.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class SharedParkingFragment_ViewBinding implements Unbinder {
  private SharedParkingFragment target;

  public SharedParkingFragment_ViewBinding(SharedParkingFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SharedParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
