/*
 * Binds the owner screen's views for Butter Knife. The constructor finds each required view in
 * source and assigns it to the activity's fields, and it wires debounced clicks on the search area
 * and filter button to onSearch and onFitter. unbind reverses this.
 */
package com.braberel.manager.ui.user;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class OwnerMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private OwnerMainActivity target;

  private View rlSearchView;
  private View filterButtonView;

  /**
   * Looks up views from the window's decor view, so the layout must already be set.
   */
  public OwnerMainActivity_ViewBinding(OwnerMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerMainActivity_ViewBinding(final OwnerMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with the given description when the id is missing; the view is also kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onSearch'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.button_filter, "method 'onFitter'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFitter();
      }
    });
  }

  @Override
  public void unbind() {
    OwnerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.rvList = null;
    target.refreshLayout = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;

    super.unbind();
  }
}
