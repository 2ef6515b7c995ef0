/*
 * Binds VenueBookingListActivity's recycler view and refresh layout using ids from
 * com.wishare.butlerforbaju.R, searching the activity's decor view by default. It routes debounced
 * clicks on the filter button to filter(). unbind nulls those fields, detaches the listener,
 * throws if it is called a second time, and calls the superclass unbind last.
 */
package com.braberel.manager.ui.venue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class VenueBookingListActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VenueBookingListActivity target;

  private View viewFilter;

  public VenueBookingListActivity_ViewBinding(VenueBookingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VenueBookingListActivity_ViewBinding(VenueBookingListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The filter button has no field on the activity; viewFilter is kept only so unbind can detach
    // its listener.
    View view = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind() {
    VenueBookingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener is removed because it holds the activity through target.
    viewFilter.setOnClickListener(null);
    viewFilter = null;

    super.unbind();
  }
}
