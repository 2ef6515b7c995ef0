/*
 * Binds ParameterMain's list and refresh-layout fields from a root view and routes clicks on the
 * keyword and filter views to its onClick through debouncing listeners. unbind clears those fields
 * and listeners; a second call throws.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.widget.LoadMoreListView;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParameterMain_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private ParameterMain target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View view7f0904f4;

  private View view7f0903e8;

  public ParameterMain_ViewBinding(ParameterMain target) {
    // Uses the window decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ParameterMain_ViewBinding(final ParameterMain target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or has the wrong type.
    target.lvParameter = Utils.findRequiredViewAsType(source, R.id.lv_parameter, "field 'lvParameter'", LoadMoreListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.input_keyword, "method 'onClick'");
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_btn, "method 'onClick'");
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParameterMain target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvParameter = null;
    target.refreshLayout = null;

    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
  }
}
