/*
 * Connects MyToDoDetailActivity to its layout by setting each annotated field to the view with its
 * id. The five clickable views also get listeners that call the matching handler on the activity.
 * Clickable views are looked up untyped, kept in their own fields and then cast, so unbind can
 * remove their listeners later. unbind sets the activity's view fields to null and detaches those
 * listeners, and each binding can be unbound only once.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class MyToDoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyToDoDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listener; the activity's own field for the same
   * view is cleared separately.
   */
  private View tvApprovalRecordView;
  private View tvApplicantNameView;
  private View tvCancelView;
  private View tvAgreeView;
  private View tvAddCarInfoView;

  public MyToDoDetailActivity_ViewBinding(MyToDoDetailActivity target) {
    // Looks ids up under the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls the handler
   * through it.
   */
  public MyToDoDetailActivity_ViewBinding(final MyToDoDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into that view's own field before it is
    // overwritten.
    View view;
    target.tvWorkOrderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_order_serial_number, "field 'tvWorkOrderSerialNumber'", TextView.class);
    target.tvApplicationTime = Utils.findRequiredViewAsType(source, R.id.tv_application_time, "field 'tvApplicationTime'", TextView.class);
    // Throws if the id is absent; the text names both the field and the handler for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_approval_record, "field 'tvApprovalRecord' and method 'onTvApprovalRecordClicked'");
    // Throws if the found view is not a TextView.
    target.tvApprovalRecord = Utils.castView(view, R.id.tv_approval_record, "field 'tvApprovalRecord'", TextView.class);
    tvApprovalRecordView = view;
    // The debouncing listener drops taps that follow too closely on one already handled, so a
    // quick double tap opens the record screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvApprovalRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applicant_name, "field 'tvApplicantName' and method 'onTvCallPhoneClicked'");
    target.tvApplicantName = Utils.castView(view, R.id.tv_applicant_name, "field 'tvApplicantName'", TextView.class);
    tvApplicantNameView = view;
    // Tapping the applicant's name is what tries to call the stored phone number.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCallPhoneClicked();
      }
    });
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.tvCarBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_car_business_type, "field 'tvCarBusinessType'", TextView.class);
    target.tvStartUseCarTime = Utils.findRequiredViewAsType(source, R.id.tv_start_use_car_time, "field 'tvStartUseCarTime'", TextView.class);
    target.tvUseCarEndTime = Utils.findRequiredViewAsType(source, R.id.tv_use_car_end_time, "field 'tvUseCarEndTime'", TextView.class);
    target.tvUseCarNumberOfUsers = Utils.findRequiredViewAsType(source, R.id.tv_use_car_number_of_users, "field 'tvUseCarNumberOfUsers'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUseCarCause = Utils.findRequiredViewAsType(source, R.id.tv_use_car_cause, "field 'tvUseCarCause'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Debounced like the others, so a double tap on reject opens the comment dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClicked();
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onTvAgreeClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAgreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car_info, "field 'tvAddCarInfo' and method 'onTvAddCarInfoClicked'");
    target.tvAddCarInfo = Utils.castView(view, R.id.tv_add_car_info, "field 'tvAddCarInfo'", TextView.class);
    tvAddCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAddCarInfoClicked();
      }
    });
    // Like the other plain fields, the bottom bar has no click handler, so it is found and typed
    // in one step.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyToDoDetailActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that touches them after
    // unbind would fail.
    target.tvWorkOrderSerialNumber = null;
    target.tvApplicationTime = null;
    target.tvApprovalRecord = null;
    target.tvApplicantName = null;
    target.tvRoomNumber = null;
    target.tvCarBusinessType = null;
    target.tvStartUseCarTime = null;
    target.tvUseCarEndTime = null;
    target.tvUseCarNumberOfUsers = null;
    target.tvDestination = null;
    target.tvAddress = null;
    target.tvUseCarCause = null;
    target.tvCancel = null;
    target.space = null;
    target.tvAgree = null;
    target.tvAddCarInfo = null;
    target.llBottom = null;

    // Each listener is removed before its view field is cleared, so the views stop calling back
    // into the activity.
    tvApprovalRecordView.setOnClickListener(null);
    tvApprovalRecordView = null;
    tvApplicantNameView.setOnClickListener(null);
    tvApplicantNameView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvAddCarInfoView.setOnClickListener(null);
    tvAddCarInfoView = null;
  }
}
