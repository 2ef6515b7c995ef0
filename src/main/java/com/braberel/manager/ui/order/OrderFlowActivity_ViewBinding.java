/*
 * Connects OrderFlowActivity's refreshLayout and recyclerView fields to their views and later
 * releases them, with the superclass binding handling the base activity's fields first on bind and
 * last on unbind.
 */
package com.braberel.manager.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class OrderFlowActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private OrderFlowActivity target;

  public OrderFlowActivity_ViewBinding(OrderFlowActivity target) {
    // Uses the window's decor view as the lookup root, so both views must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFlowActivity_ViewBinding(OrderFlowActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderFlowActivity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
