/*
 * Connects PatrolRoutesFragment to its views: it fills refreshLayout and recyclerView, and routes
 * clicks on button_filter to filter() through a debouncing listener. unbind undoes this and may
 * run only once, because a second call throws IllegalStateException.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class PatrolRoutesFragment_ViewBinding implements Unbinder {
  private PatrolRoutesFragment target;

  /**
   * The filter button is kept so unbind can remove its click listener.
   */
  private View view2131296652;

  public PatrolRoutesFragment_ViewBinding(final PatrolRoutesFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolRoutesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    view2131296652.setOnClickListener(null);
    view2131296652 = null;
  }
}
