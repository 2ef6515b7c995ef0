/*
 * Binds rvList and refreshLayout for DecorationErrorReportActivity on top of the title-bar
 * bindings done by the base binding, and clears them on unbind. The single-argument constructor
 * binds against the window's decor view. unbind clears its own two fields before delegating to the
 * base class; a second call throws before reaching it.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationErrorReportActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationErrorReportActivity target;

  public DecorationErrorReportActivity_ViewBinding(DecorationErrorReportActivity target) {
    // The decor view holds the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DecorationErrorReportActivity_ViewBinding(DecorationErrorReportActivity target,
      View source) {
    // The base bindings run first, so inherited fields are set before these two.
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DecorationErrorReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
