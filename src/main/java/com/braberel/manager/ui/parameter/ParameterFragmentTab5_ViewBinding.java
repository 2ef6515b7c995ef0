package com.braberel.manager.ui.parameter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParameterFragmentTab5_ViewBinding implements Unbinder {
  private ParameterFragmentTab5 target;

  public ParameterFragmentTab5_ViewBinding(ParameterFragmentTab5 target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with the field name in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Assigns ParameterFragmentTab5's two bound view fields from views found by id in source.
    // unbind clears the reference and both fields, and throws IllegalStateException if called
    // again.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ParameterFragmentTab5 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
