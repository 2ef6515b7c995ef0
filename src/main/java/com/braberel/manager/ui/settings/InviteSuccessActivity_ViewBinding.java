/*
 * Finds InviteSuccessActivity's RecyclerView and SwipeRefreshLayout by id, assigns them to its
 * fields, and clears them again in unbind before the base class unbinds.
 */
package com.braberel.manager.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

/** Adds this screen's list and its pull-to-refresh layout on top of the base class bindings. */
public class InviteSuccessActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private InviteSuccessActivity target;

  public InviteSuccessActivity_ViewBinding(InviteSuccessActivity target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InviteSuccessActivity_ViewBinding(InviteSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InviteSuccessActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
