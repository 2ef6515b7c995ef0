/*
 * Connects SendOrderActivity's search box, refresh layout and list to their views and routes the
 * confirm button's clicks to confirm; unbind clears all of them, then lets the base binding clear
 * its own.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class SendOrderActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private SendOrderActivity target;

  /**
   * Kept so unbind can remove the click listener from the confirm button.
   */
  private View view7f090172;

  public SendOrderActivity_ViewBinding(SendOrderActivity target) {
    // Uses the activity window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public SendOrderActivity_ViewBinding(final SendOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.button_confirm, "method 'confirm'");
    view7f090172 = view;
    // The debouncing listener ignores taps that follow a click too quickly, so confirm is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SendOrderActivity target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the button's reference to the activity.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;

    super.unbind();
  }
}
