/*
 * Looks up the views of an EPatrolToUploadDetailActivity under a source view, stores them in the
 * activity's fields, and sends clicks on the upload button to the activity's upload method. The
 * one-argument constructor uses the window's decor view as the source. unbind clears every bound
 * field and the click listener, and it can run only once.
 */
package com.braberel.manager.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class EPatrolToUploadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. Null afterwards means the bindings are already cleared.
   */
  private EPatrolToUploadDetailActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View buttonUploadView;

  public EPatrolToUploadDetailActivity_ViewBinding(EPatrolToUploadDetailActivity target) {
    // The decor view only holds these ids after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public EPatrolToUploadDetailActivity_ViewBinding(final EPatrolToUploadDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.bluetoothNumberView = Utils.findRequiredViewAsType(source, R.id.bluetooth_number, "field 'bluetoothNumberView'", TextView.class);
    target.patrolLocationView = Utils.findRequiredViewAsType(source, R.id.patrol_location, "field 'patrolLocationView'", TextView.class);
    target.patrolRouteView = Utils.findRequiredViewAsType(source, R.id.patrol_route, "field 'patrolRouteView'", TextView.class);
    target.keyPointsContainer = Utils.findRequiredViewAsType(source, R.id.key_points_container, "field 'keyPointsContainer'", LinearLayout.class);
    target.layout_device_type = Utils.findRequiredViewAsType(source, R.id.layout_device_type, "field 'layout_device_type'", LinearLayout.class);
    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.deviceLayout, "field 'deviceLayout'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_upload, "method 'upload'");
    buttonUploadView = view;
    // The debouncing listener filters out rapid repeated clicks before doClick calls upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  @Override
  public void unbind() {
    EPatrolToUploadDetailActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothNumberView = null;
    target.patrolLocationView = null;
    target.patrolRouteView = null;
    target.keyPointsContainer = null;
    target.layout_device_type = null;
    target.deviceLayout = null;
    target.img = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    buttonUploadView.setOnClickListener(null);
    buttonUploadView = null;
  }
}
