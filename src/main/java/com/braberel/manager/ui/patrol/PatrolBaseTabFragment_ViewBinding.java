/*
 * Butter Knife binding for PatrolBaseTabFragment: the constructor looks up the list RecyclerView
 * and the swipe-refresh layout in the given view and stores them in the fragment's fields. unbind
 * nulls those fields and its own target reference, so a second unbind throws.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class PatrolBaseTabFragment_ViewBinding implements Unbinder {
  private PatrolBaseTabFragment target;

  public PatrolBaseTabFragment_ViewBinding(PatrolBaseTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is of another
    // type.
    target.lvPatrol = Utils.findRequiredViewAsType(source, R.id.lv_patrol, "field 'lvPatrol'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PatrolBaseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPatrol = null;
    target.refreshLayout = null;
  }
}
