/*
 * Connects AddDispatchCarInformationActivity to its layout through ButterKnife: it looks up each
 * annotated view, stores it in the activity's field, and attaches debounced click listeners that
 * call the plate and confirm handlers. unbind reverses this one time by clearing the fields and
 * the listeners, and a second call throws.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wi.share.yi.sheng.huo.bus.application.R;

public class AddDispatchCarInformationActivity_ViewBinding implements Unbinder {
  private AddDispatchCarInformationActivity target;

  /**
   * The plate and confirm views are also kept here so that unbind can detach their listeners after
   * it has cleared the activity's fields.
   */
  private View etCarNumView;

  private View tvDetermineView;

  public AddDispatchCarInformationActivity_ViewBinding(AddDispatchCarInformationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDispatchCarInformationActivity_ViewBinding(final AddDispatchCarInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView checks the
    // view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.et_car_num, "field 'etCarNum' and method 'onEtCarNumClicked'");
    target.etCarNum = Utils.castView(view, R.id.et_car_num, "field 'etCarNum'", TextView.class);
    etCarNumView = view;
    // The debouncing listener drops taps that follow one another too quickly, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtCarNumClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_determine, "field 'tvDetermine' and method 'onTvDetermineClicked'");
    target.tvDetermine = Utils.castView(view, R.id.tv_determine, "field 'tvDetermine'", TextView.class);
    tvDetermineView = view;
    // The same debouncing keeps a quick double tap on confirm from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDetermineClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddDispatchCarInformationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarNum = null;
    target.etName = null;
    target.etPhone = null;
    target.etRemarks = null;
    target.tvDetermine = null;

    // Removing the listeners drops the references to the activity that they captured through
    // target.
    etCarNumView.setOnClickListener(null);
    etCarNumView = null;
    tvDetermineView.setOnClickListener(null);
    tvDetermineView = null;
  }
}
