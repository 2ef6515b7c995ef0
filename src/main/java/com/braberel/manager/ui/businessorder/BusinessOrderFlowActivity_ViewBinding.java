/*
 * Binds the flow screen's refresh layout and list to the activity's fields by view id, and clears
 * them again on unbind. The base binding is built first and released last.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class BusinessOrderFlowActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private BusinessOrderFlowActivity target;

  public BusinessOrderFlowActivity_ViewBinding(BusinessOrderFlowActivity target) {
    // For an activity, the window's decor view is the root that the ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessOrderFlowActivity_ViewBinding(BusinessOrderFlowActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with a message naming the field if the view is missing or has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessOrderFlowActivity target = this.target;
    // A second unbind throws instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
