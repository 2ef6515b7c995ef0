/*
 * Binds ExpEditActivity's fields to views found in a source view. Clicks on the address, carrier
 * and location rows and on the check button are routed back to the activity. The constructor looks
 * up each required view by id, casts it to the field's type, and keeps the clickable views. unbind
 * uses those kept views to detach listeners, then nulls every field and reference. A second unbind
 * throws.
 */
package com.braberel.manager.ui.express;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.widget.EditTextWithClear;

public class ExpEditActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ExpEditActivity target;

  private View rlAddressView;

  private View rlExpFirmView;

  private View rlExpLocView;

  private View btnCheckView;

  /**
   * Convenience constructor that searches the activity's whole window, using its decor view as the
   * root.
   */
  public ExpEditActivity_ViewBinding(ExpEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpEditActivity_ViewBinding(final ExpEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the id is missing or the view is another type. The quoted text
    // names the field in that message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithClear.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing row is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", LinearLayout.class);
    rlAddressView = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the clicked view to the
    // activity's onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditTextWithClear.class);
    target.otherPhoneEdit = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'otherPhoneEdit'", EditTextWithClear.class);
    target.etExpNo = Utils.findRequiredViewAsType(source, R.id.et_exp_no, "field 'etExpNo'", EditTextWithClear.class);
    target.tvExpFirm = Utils.findRequiredViewAsType(source, R.id.tv_exp_firm, "field 'tvExpFirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exp_firm, "field 'rlExpFirm' and method 'onClick'");
    target.rlExpFirm = Utils.castView(view, R.id.rl_exp_firm, "field 'rlExpFirm'", LinearLayout.class);
    rlExpFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpLoc = Utils.findRequiredViewAsType(source, R.id.tv_exp_loc, "field 'tvExpLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exp_loc, "field 'rlExpLoc' and method 'onClick'");
    target.rlExpLoc = Utils.castView(view, R.id.rl_exp_loc, "field 'rlExpLoc'", LinearLayout.class);
    rlExpLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the three rows, the check button calls the activity's no-argument onClick
        // overload.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExpEditActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.etMobile = null;
    target.otherPhoneEdit = null;
    target.etExpNo = null;
    target.tvExpFirm = null;
    target.rlExpFirm = null;
    target.tvExpLoc = null;
    target.rlExpLoc = null;
    target.btnCheck = null;

    // Listeners are removed so these views no longer reach the activity through the anonymous
    // classes.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlExpFirmView.setOnClickListener(null);
    rlExpFirmView = null;
    rlExpLocView.setOnClickListener(null);
    rlExpLocView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
