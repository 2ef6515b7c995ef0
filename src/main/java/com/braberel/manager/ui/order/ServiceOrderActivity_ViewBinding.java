/*
 * Looks up the activity's views by id, assigns them to its fields and wires the search bar's click
 * to search(). unbind reverses this, clearing the fields and the click listener so the activity's
 * views can be released.
 */
package com.braberel.manager.ui.order;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class ServiceOrderActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ServiceOrderActivity target;

  private View searchBarView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ServiceOrderActivity_ViewBinding(ServiceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOrderActivity_ViewBinding(final ServiceOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // This id comes from the com.wishare.butlerforbaju R class, matching the activity's own
    // annotation; the other ids use com.braberel.manager.R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The debouncing listener ignores rapid repeat taps, so search() opens one screen per burst of
    // clicks.
    View view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "field 'searchBar' and method 'search'");
    target.searchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.sortButton = Utils.findRequiredView(source, com.braberel.manager.R.id.button_sort, "field 'sortButton'");
    target.tablayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.filterViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.filter_container, "field 'filterViewContainer'", FrameLayout.class);
    target.sortViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.sort_container, "field 'sortViewContainer'", FrameLayout.class);
  }

  /**
   * Throws if called a second time, because target is cleared on the first call. The fields are
   * nulled and the listener removed before the parent releases its own bindings.
   */
  @Override
  public void unbind() {
    ServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.searchBar = null;
    target.sortButton = null;
    target.tablayout = null;
    target.viewpager = null;
    target.filterViewContainer = null;
    target.sortViewContainer = null;

    searchBarView.setOnClickListener(null);
    searchBarView = null;

    super.unbind();
  }
}
