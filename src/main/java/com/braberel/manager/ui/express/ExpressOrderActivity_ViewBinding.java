/*
 * Connects the order screen's fields to views in its layout and routes clicks on three buttons to
 * its onClick, then undoes all of it in unbind. The constructor looks up each view in the given
 * root and fails if one is missing or has the wrong type. The three clickable views are kept in
 * fields only so that unbind can detach their listeners.
 */
package com.braberel.manager.ui.express;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class ExpressOrderActivity_ViewBinding implements Unbinder {
  private ExpressOrderActivity target;

  /**
   * view7f090aa3 holds sel_firm_btn, view7f09026b holds comit_exp and view7f090c0e holds
   * tool_return_btn.
   */
  private View view7f090aa3;

  private View view7f09026b;

  private View view7f090c0e;

  public ExpressOrderActivity_ViewBinding(ExpressOrderActivity target) {
    // Uses the window's decor view as the root, so the views must already be set with
    // setContentView or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ExpressOrderActivity_ViewBinding(final ExpressOrderActivity target, View source) {
    this.target = target;

    View view;
    target.clearExpInput = Utils.findRequiredViewAsType(source, R.id.clear_exp_input, "field 'clearExpInput'", ImageView.class);
    target.expInput = Utils.findRequiredViewAsType(source, R.id.exp_input, "field 'expInput'", EditText.class);
    target.clearOtherPhoneView = Utils.findRequiredViewAsType(source, R.id.clear_other_phone, "field 'clearOtherPhoneView'", ImageView.class);
    target.otherPhoneEdit = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'otherPhoneEdit'", EditText.class);
    target.firmSel = Utils.findRequiredViewAsType(source, R.id.firm_sel, "field 'firmSel'", TextView.class);
    target.etTelInput = Utils.findRequiredViewAsType(source, R.id.et_tel_input, "field 'etTelInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sel_firm_btn, "method 'onClick'");
    view7f090aa3 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comit_exp, "method 'onClick'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.tool_return_btn, "method 'onClick'");
    view7f090c0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressOrderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearExpInput = null;
    target.expInput = null;
    target.clearOtherPhoneView = null;
    target.otherPhoneEdit = null;
    target.firmSel = null;
    target.etTelInput = null;

    // Removing the listeners stops the views from holding the screen after unbind.
    view7f090aa3.setOnClickListener(null);
    view7f090aa3 = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
  }
}
