/*
 * Connects DonePatrolPointDetailActivity's annotated fields to views through ButterKnife. The
 * two-argument constructor looks up each id under source and assigns the matching field; the
 * one-argument form uses the activity window's decor view as source. The required-view lookups
 * fail with an exception naming the field when an id is missing or has the wrong type. The dial
 * button also gets a click listener that calls dialPatrolMan. unbind reverses all of this, and it
 * can only run once per binding.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class DonePatrolPointDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DonePatrolPointDetailActivity target;

  /**
   * Kept separately because unbind nulls the activity's field first and still needs this view to
   * remove the click listener.
   */
  private View dialPatrolManButtonView;

  public DonePatrolPointDetailActivity_ViewBinding(DonePatrolPointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DonePatrolPointDetailActivity_ViewBinding(final DonePatrolPointDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bluetoothNumberView = Utils.findRequiredViewAsType(source, R.id.bluetooth_number, "field 'bluetoothNumberView'", TextView.class);
    target.patrolLocationView = Utils.findRequiredViewAsType(source, R.id.patrol_location, "field 'patrolLocationView'", TextView.class);
    target.patrolRouteView = Utils.findRequiredViewAsType(source, R.id.patrol_route, "field 'patrolRouteView'", TextView.class);
    target.patrolStyleView = Utils.findRequiredViewAsType(source, R.id.patrol_style, "field 'patrolStyleView'", TextView.class);
    target.patrolStyleLayout = Utils.findRequiredViewAsType(source, R.id.patrol_style_layout, "field 'patrolStyleLayout'", LinearLayout.class);
    target.patrolManView = Utils.findRequiredViewAsType(source, R.id.patrol_man, "field 'patrolManView'", TextView.class);
    // Looked up once and used both for the field and as the click source. The description names
    // both uses so a lookup failure reports them.
    view = Utils.findRequiredView(source, R.id.button_dial_patrol_man, "field 'dialPatrolManButton' and method 'dialPatrolMan'");
    target.dialPatrolManButton = Utils.castView(view, R.id.button_dial_patrol_man, "field 'dialPatrolManButton'", LinearLayout.class);
    dialPatrolManButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers a single
    // dial prompt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialPatrolMan();
      }
    });
    target.checkTimeView = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'checkTimeView'", TextView.class);
    target.checkStatusView = Utils.findRequiredViewAsType(source, R.id.check_status, "field 'checkStatusView'", TextView.class);
    target.keyPointsContainer = Utils.findRequiredViewAsType(source, R.id.key_points_container, "field 'keyPointsContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layout_device_type = Utils.findRequiredViewAsType(source, R.id.layout_device_type, "field 'layout_device_type'", LinearLayout.class);
    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.deviceLayout, "field 'deviceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DonePatrolPointDetailActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothNumberView = null;
    target.patrolLocationView = null;
    target.patrolRouteView = null;
    target.patrolStyleView = null;
    target.patrolStyleLayout = null;
    target.patrolManView = null;
    target.dialPatrolManButton = null;
    target.checkTimeView = null;
    target.checkStatusView = null;
    target.keyPointsContainer = null;
    target.refreshLayout = null;
    target.layout_device_type = null;
    target.deviceLayout = null;

    dialPatrolManButtonView.setOnClickListener(null);
    dialPatrolManButtonView = null;

    // The base binding's fields are cleared last, after this class's own fields and listener.
    super.unbind();
  }
}
