/*
 * Binds the log screen's RecyclerView and swipe-refresh layout into DecorationLogActivity by id,
 * and throws if either view is missing or has another type. unbind clears both fields and throws
 * if it is called a second time.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationLogActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationLogActivity target;

  public DecorationLogActivity_ViewBinding(DecorationLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DecorationLogActivity_ViewBinding(DecorationLogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLog'", RecyclerView.class);
    // The refresh layout is found through com.wishare.butlerforbaju.R while the list uses this
    // package's R, matching the ids the activity binds.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DecorationLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLog = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
