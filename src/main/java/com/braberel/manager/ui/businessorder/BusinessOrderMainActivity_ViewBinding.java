/*
 * Binds the business-order main screen's list, refresh layout, search bar, sort button and two
 * filter/sort containers onto the activity's fields, and wires a click on the search bar to the
 * activity's search method. The superclass binding runs first in the constructor and last in
 * unbind, so base-class views are bound before this class's fields and cleared after them. After
 * unbind, all six fields are null and the search bar has no click listener.
 */
package com.braberel.manager.ui.businessorder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class BusinessOrderMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private BusinessOrderMainActivity target;

  private View view7f090a70;

  /**
   * Uses the window's decor view as the root, so the required views must already be in the
   * activity's content when this runs.
   */
  public BusinessOrderMainActivity_ViewBinding(BusinessOrderMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessOrderMainActivity_ViewBinding(final BusinessOrderMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The view is kept both in the activity field and in view7f090a70, so unbind can still reach
    // it after the activity field is nulled.
    view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "field 'searchBar' and method 'search'");
    target.searchBar = view;
    view7f090a70 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.sortButton = Utils.findRequiredView(source, com.braberel.manager.R.id.button_sort, "field 'sortButton'");
    target.filterViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.filter_container, "field 'filterViewContainer'", FrameLayout.class);
    target.sortViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.sort_container, "field 'sortViewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BusinessOrderMainActivity target = this.target;
    // A second unbind throws instead of returning quietly, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchBar = null;
    target.sortButton = null;
    target.filterViewContainer = null;
    target.sortViewContainer = null;

    // The listener is removed through the stored reference because target.searchBar was already
    // set to null above.
    view7f090a70.setOnClickListener(null);
    view7f090a70 = null;

    super.unbind();
  }
}
