/*
 * Binds the fragment's swipe-refresh layout and its RecyclerView by id from the given root view,
 * and clears both fields on unbind.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailApplicationInfoFragment_ViewBinding implements Unbinder {
  private DecorationDetailApplicationInfoFragment target;

  /**
   * The source is the fragment's inflated root view; each lookup throws if its id is missing or
   * the view has the wrong type.
   */
  public DecorationDetailApplicationInfoFragment_ViewBinding(
      DecorationDetailApplicationInfoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    // rv_list here is resolved from com.braberel.manager.R, matching the @BindView on the field.
    target.rvList = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DecorationDetailApplicationInfoFragment target = this.target;
    // Unbinding twice throws; there is no base binding here, so only these two fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
