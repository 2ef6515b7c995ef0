/*
 * Connects CarVisitRegisterActivity's annotated fields and click handlers to views in its window,
 * on top of the base activity binding. The constructor looks up each required view, assigns the
 * field, and installs a debouncing click listener that forwards to the matching handler. unbind
 * clears the fields and listeners, then the base bindings. Each view with a listener is also kept
 * here so unbind can detach that listener.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class CarVisitRegisterActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private CarVisitRegisterActivity target;

  /**
   * Kept only so unbind can remove click listeners; the two gender views are also stored on the
   * target.
   */
  private View viewGenderMale;
  private View viewGenderFemale;
  private View viewButtonRemark;
  private View viewButtonSubmit;
  private View viewButtonCallOwner;

  public CarVisitRegisterActivity_ViewBinding(CarVisitRegisterActivity target) {
    // With only an activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  public CarVisitRegisterActivity_ViewBinding(
      final CarVisitRegisterActivity target, View source) {
    // The base class binds its shared views first, then this class binds its own.
    super(target, source);

    this.target = target;

    target.visitAddressView = Utils.findRequiredViewAsType(source, R.id.visit_address, "field 'visitAddressView'", TextView.class);
    target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerNameView'", TextView.class);
    target.visitorNameView = Utils.findRequiredViewAsType(source, R.id.visitor_name, "field 'visitorNameView'", TextView.class);
    target.visitorPhoneView = Utils.findRequiredViewAsType(source, R.id.visitor_phone, "field 'visitorPhoneView'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a TextView, and the string names both uses for the error if the view is missing.
    View view = Utils.findRequiredView(source, R.id.gender_male, "field 'maleView' and method 'selectMale'");
    target.maleView = Utils.castView(view, R.id.gender_male, "field 'maleView'", TextView.class);
    viewGenderMale = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female, "field 'femaleView' and method 'selectFemale'");
    target.femaleView = Utils.castView(view, R.id.gender_female, "field 'femaleView'", TextView.class);
    viewGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFemale();
      }
    });
    target.visitorPlatenumberView = Utils.findRequiredViewAsType(source, R.id.visitor_platenumber, "field 'visitorPlatenumberView'", TextView.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The three buttons are bound for clicks only and get no field on the target.
    view = Utils.findRequiredView(source, R.id.button_remark, "method 'goRemark'");
    viewButtonRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_call_owner, "method 'dialOwner'");
    viewButtonCallOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialOwner();
      }
    });
  }

  @Override
  public void unbind() {
    CarVisitRegisterActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitAddressView = null;
    target.ownerNameView = null;
    target.visitorNameView = null;
    target.visitorPhoneView = null;
    target.maleView = null;
    target.femaleView = null;
    target.visitorPlatenumberView = null;
    target.remarkView = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from holding references back to the target after
    // unbind.
    viewGenderMale.setOnClickListener(null);
    viewGenderMale = null;
    viewGenderFemale.setOnClickListener(null);
    viewGenderFemale = null;
    viewButtonRemark.setOnClickListener(null);
    viewButtonRemark = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewButtonCallOwner.setOnClickListener(null);
    viewButtonCallOwner = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
