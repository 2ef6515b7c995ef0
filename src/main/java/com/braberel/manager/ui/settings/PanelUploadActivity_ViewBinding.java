/*
 * Connects PanelUploadActivity's five text-item fields to their layout views and routes taps on
 * the upload button to onClick. unbind clears those fields and the button's listener, and throws
 * if it is called a second time.
 */
package com.braberel.manager.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;

public class PanelUploadActivity_ViewBinding implements Unbinder {
  private PanelUploadActivity target;

  /**
   * Keeps the upload button so that unbind can remove its click listener.
   */
  private View view2131299915;

  public PanelUploadActivity_ViewBinding(PanelUploadActivity target) {
    // The lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PanelUploadActivity_ViewBinding(final PanelUploadActivity target, View source) {
    this.target = target;

    View view;
    target.ntPanelName = Utils.findRequiredViewAsType(source, R.id.nt_panel_name, "field 'ntPanelName'", NormalTextItemLayout.class);
    target.ntPanelSerialnum = Utils.findRequiredViewAsType(source, R.id.nt_panel_serialnum, "field 'ntPanelSerialnum'", NormalTextItemLayout.class);
    target.ntPanelLocation = Utils.findRequiredViewAsType(source, R.id.nt_panel_location, "field 'ntPanelLocation'", NormalTextItemLayout.class);
    target.ntPanelTime = Utils.findRequiredViewAsType(source, R.id.nt_panel_time, "field 'ntPanelTime'", NormalTextItemLayout.class);
    target.ntCurReadout = Utils.findRequiredViewAsType(source, R.id.nt_cur_readout, "field 'ntCurReadout'", NormalTextItemLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "method 'onClick'");
    view2131299915 = view;
    // The debouncing listener keeps a quick double tap from sending the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PanelUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above instead
    // of clearing the fields again.
    this.target = null;

    target.ntPanelName = null;
    target.ntPanelSerialnum = null;
    target.ntPanelLocation = null;
    target.ntPanelTime = null;
    target.ntCurReadout = null;

    view2131299915.setOnClickListener(null);
    view2131299915 = null;
  }
}
