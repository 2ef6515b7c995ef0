/*
 * Connects the main pickup screen's search bar, filter button and sort button to its search,
 * showFilterDialog and showSortDialog methods, after the parent binding has filled the list's
 * refresh layout and recycler view. Each button gets a debouncing click listener. The button views
 * are kept in fields so that unbind can remove those listeners before it hands off to the parent's
 * unbind. findRequiredView throws if any of the three views is absent from the source layout.
 */
package com.braberel.manager.ui.pickup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class PickupMainFragment_ViewBinding extends PickupOrderListFragment_ViewBinding {
  private PickupMainFragment target;

  private View searchBarView;

  private View filterButtonView;

  private View sortButtonView;

  public PickupMainFragment_ViewBinding(final PickupMainFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'search'");
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.button_filter, "method 'showFilterDialog'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sort, "method 'showSortDialog'");
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSortDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing target first marks this binding as spent before the
    // listeners are detached.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    searchBarView.setOnClickListener(null);
    searchBarView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;

    // The parent runs last and nulls refreshLayout and recyclerView on the fragment.
    super.unbind();
  }
}
