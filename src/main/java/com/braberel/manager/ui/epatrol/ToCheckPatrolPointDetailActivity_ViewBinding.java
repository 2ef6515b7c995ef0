/*
 * Binds ToCheckPatrolPointDetailActivity to its layout. The base-class binding runs first, then
 * ten views are found by id and stored in the activity's fields. Two buttons get debounced click
 * listeners that call checkPoint() and uploadLater(). unbind() reverses this in the opposite
 * order: it clears this class's fields and listeners, then lets the base binding clean up last.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class ToCheckPatrolPointDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ToCheckPatrolPointDetailActivity target;

  private View view7f09016b;

  private View view7f0901ae;

  public ToCheckPatrolPointDetailActivity_ViewBinding(ToCheckPatrolPointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToCheckPatrolPointDetailActivity_ViewBinding(final ToCheckPatrolPointDetailActivity target,
      View source) {
    // The parent binding must run before this class's lookups so the base activity's views are
    // bound first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is marked required, so a missing view or one of the wrong type fails at bind
    // time rather than later as a null field.
    target.layout_location = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layout_location'", LinearLayout.class);
    target.bluetoothNumberView = Utils.findRequiredViewAsType(source, R.id.bluetooth_number, "field 'bluetoothNumberView'", TextView.class);
    target.patrolLocationView = Utils.findRequiredViewAsType(source, R.id.patrol_location, "field 'patrolLocationView'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_device_type = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tv_device_type'", TextView.class);
    target.tv_device_info = Utils.findRequiredViewAsType(source, R.id.tv_device_info, "field 'tv_device_info'", TextView.class);
    target.patrolRouteView = Utils.findRequiredViewAsType(source, R.id.patrol_route, "field 'patrolRouteView'", TextView.class);
    target.keyPointsContainer = Utils.findRequiredViewAsType(source, R.id.key_points_container, "field 'keyPointsContainer'", LinearLayout.class);
    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.deviceLayout, "field 'deviceLayout'", LinearLayout.class);
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_check_point, "method 'checkPoint'");
    view7f09016b = view;
    // The debounced listener ignores rapid repeat taps, so a double tap does not trigger
    // checkPoint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upload_later, "method 'uploadLater'");
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadLater();
      }
    });
  }

  @Override
  public void unbind() {
    ToCheckPatrolPointDetailActivity target = this.target;
    // Guards against unbinding twice. target is cleared right after, so a second call always
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_location = null;
    target.bluetoothNumberView = null;
    target.patrolLocationView = null;
    target.tv_location = null;
    target.tv_device_type = null;
    target.tv_device_info = null;
    target.patrolRouteView = null;
    target.keyPointsContainer = null;
    target.deviceLayout = null;
    target.iv_picture = null;

    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;

    // Called after this class's own cleanup, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
