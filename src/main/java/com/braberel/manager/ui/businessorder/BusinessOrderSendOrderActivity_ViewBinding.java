/*
 * Connects BusinessOrderSendOrderActivity to its layout with Butter Knife: the constructor finds
 * the search field, refresh layout and list by id and wires the confirm button to confirm(), and
 * unbind clears them all. The one-argument constructor uses the activity's window decor view as
 * the root, and super binds the base-class views first.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class BusinessOrderSendOrderActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private BusinessOrderSendOrderActivity target;

  private View buttonConfirmView;

  @UiThread
  public BusinessOrderSendOrderActivity_ViewBinding(BusinessOrderSendOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessOrderSendOrderActivity_ViewBinding(final BusinessOrderSendOrderActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_confirm, "method 'confirm'");
    buttonConfirmView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps are
    // less likely to call confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessOrderSendOrderActivity target = this.target;
    // Guards against a second unbind: the target is cleared first, so a repeat call fails here
    // instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;

    super.unbind();
  }
}
