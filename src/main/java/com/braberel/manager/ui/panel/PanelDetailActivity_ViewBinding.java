/*
 * Connects PanelDetailActivity's thirteen annotated view fields to views in its layout and clears
 * them again on unbind. One constructor looks views up from the activity's window decor view, the
 * other from any given root view. Twelve fields are found and cast to NormalTextItemLayout, and
 * the change-reading button is found as a plain View. Lookups fail at bind time if an id is absent
 * from the layout.
 */
package com.braberel.manager.ui.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;

public class PanelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null after unbind, which marks the binding as spent.
   */
  private PanelDetailActivity target;

  public PanelDetailActivity_ViewBinding(PanelDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PanelDetailActivity_ViewBinding(PanelDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.ntCurReadout = Utils.findRequiredViewAsType(source, R.id.nt_cur_readout, "field 'ntCurReadout'", NormalTextItemLayout.class);
    target.ntExpReadout = Utils.findRequiredViewAsType(source, R.id.nt_exp_readout, "field 'ntExpReadout'", NormalTextItemLayout.class);
    target.ntCurExpent = Utils.findRequiredViewAsType(source, R.id.nt_cur_expent, "field 'ntCurExpent'", NormalTextItemLayout.class);
    target.lastUsageView = Utils.findRequiredViewAsType(source, R.id.nt_last_usage, "field 'lastUsageView'", NormalTextItemLayout.class);
    target.ntPanelPerson = Utils.findRequiredViewAsType(source, R.id.nt_panel_person, "field 'ntPanelPerson'", NormalTextItemLayout.class);
    target.ntExecuteDate = Utils.findRequiredViewAsType(source, R.id.nt_execute_date, "field 'ntExecuteDate'", NormalTextItemLayout.class);
    target.ntName = Utils.findRequiredViewAsType(source, R.id.nt_name, "field 'ntName'", NormalTextItemLayout.class);
    target.ntPanelSerialnum = Utils.findRequiredViewAsType(source, R.id.nt_panel_serialnum, "field 'ntPanelSerialnum'", NormalTextItemLayout.class);
    target.ntRate = Utils.findRequiredViewAsType(source, R.id.nt_rate, "field 'ntRate'", NormalTextItemLayout.class);
    target.ntDeviceStatus = Utils.findRequiredViewAsType(source, R.id.nt_device_status, "field 'ntDeviceStatus'", NormalTextItemLayout.class);
    target.ntPlaneDate = Utils.findRequiredViewAsType(source, R.id.nt_plane_date, "field 'ntPlaneDate'", NormalTextItemLayout.class);
    target.exceptionSettingView = Utils.findRequiredViewAsType(source, R.id.nt_exception_setting, "field 'exceptionSettingView'", NormalTextItemLayout.class);
    // Only a View is needed here, since the activity just toggles visibility and sets a click
    // listener, so no cast is made.
    target.changeReadingButton = Utils.findRequiredView(source, R.id.button_change_reading, "field 'changeReadingButton'");
  }

  @Override
  public void unbind() {
    PanelDetailActivity target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer refers to the activity even before its
    // fields are nulled.
    this.target = null;

    target.ntCurReadout = null;
    target.ntExpReadout = null;
    target.ntCurExpent = null;
    target.lastUsageView = null;
    target.ntPanelPerson = null;
    target.ntExecuteDate = null;
    target.ntName = null;
    target.ntPanelSerialnum = null;
    target.ntRate = null;
    target.ntDeviceStatus = null;
    target.ntPlaneDate = null;
    target.exceptionSettingView = null;
    target.changeReadingButton = null;
  }
}
