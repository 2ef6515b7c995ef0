/*
 * Binds the single view field of ApproveRecordActivity from its layout, using the window's decor
 * view when only the activity is given, and clears the field on unbind; a second unbind throws.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wi.share.yi.sheng.huo.bus.application.R;

public class ApproveRecordActivity_ViewBinding implements Unbinder {
  private ApproveRecordActivity target;

  public ApproveRecordActivity_ViewBinding(ApproveRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveRecordActivity_ViewBinding(ApproveRecordActivity target, View source) {
    this.target = target;

    // The view is required, so a layout without this id makes binding throw with the field name in
    // the message.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    ApproveRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
