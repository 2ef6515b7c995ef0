/*
 * Butter Knife binding for PatrolChooseDeviceActivity. It binds the serial number, patrol type,
 * type status and location text views and the device container into the activity's fields, after
 * the base title activity binding has done its own views. unbind clears these five fields and the
 * target reference, throws if called twice, and then lets the base binding clear its part.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class PatrolChooseDeviceActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private PatrolChooseDeviceActivity target;

  public PatrolChooseDeviceActivity_ViewBinding(PatrolChooseDeviceActivity target) {
    // With no view given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolChooseDeviceActivity_ViewBinding(PatrolChooseDeviceActivity target, View source) {
    // The base binding runs before this class's own lookups.
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serialNum, "field 'tvSerialNum'", TextView.class);
    target.tvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'tvPatrolType'", TextView.class);
    target.tvPatrolTypeStatus = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type_status, "field 'tvPatrolTypeStatus'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PatrolChooseDeviceActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerialNum = null;
    target.tvPatrolType = null;
    target.tvPatrolTypeStatus = null;
    target.tvLocation = null;
    target.llDevice = null;

    // Base views are cleared last, after this class's own fields.
    super.unbind();
  }
}
