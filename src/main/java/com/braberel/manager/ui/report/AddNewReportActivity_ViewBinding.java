/*
 * Wires AddNewReportActivity's view fields and click handlers from a view tree, and unbind undoes
 * that wiring. The constructor looks up each required view by id, casts it and assigns it to the
 * target. For views whose clicks go to target methods, it also keeps the view in its own field so
 * unbind can remove the listener later. unbind nulls the target's fields, clears those listeners
 * and then calls the base class's unbind. A second unbind call throws, because target is set to
 * null by the first.
 */
package com.braberel.manager.ui.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.RikimaruTextView;

public class AddNewReportActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AddNewReportActivity target;

  /**
   * This and the view fields below keep each clickable view, so unbind can detach its listener
   * without looking the view up again.
   */
  private View view7f0903c9;

  private View view7f0907ee;

  private View view7f0902b8;

  private View view7f090805;

  private View view7f090809;

  private View view7f090493;

  private View view7f090494;

  private View view7f090495;

  private View view7f090496;

  private View view7f0901ab;

  private View view7f0901ae;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public AddNewReportActivity_ViewBinding(AddNewReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewReportActivity_ViewBinding(final AddNewReportActivity target, View source) {
    // The base class binds its own views first, with the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not the
    // given type; the quoted text names the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.orderTypeView = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderTypeView'", TextView.class);
    target.faultTypeView = Utils.findRequiredViewAsType(source, R.id.fault_type, "field 'faultTypeView'", TextView.class);
    target.dealTimeView = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'dealTimeView'", TextView.class);
    target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.owner_address, "field 'ownerAddressView'", TextView.class);
    target.ownerInfoView = Utils.findRequiredViewAsType(source, R.id.owner_info, "field 'ownerInfoView'", TextView.class);
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.owner_layout, "field 'ownerLayout'", LinearLayout.class);
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceNameView'", RikimaruTextView.class);
    target.deviceNameLayout = Utils.findRequiredViewAsType(source, R.id.device_name_layout, "field 'deviceNameLayout'", LinearLayout.class);
    target.deviceIdView = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceIdView'", RikimaruTextView.class);
    target.deviceIdLayout = Utils.findRequiredViewAsType(source, R.id.device_id_layout, "field 'deviceIdLayout'", LinearLayout.class);
    target.deviceLocationView = Utils.findRequiredViewAsType(source, R.id.device_location, "field 'deviceLocationView'", RikimaruTextView.class);
    target.deviceLocationLayout = Utils.findRequiredViewAsType(source, R.id.device_location_layout, "field 'deviceLocationLayout'", LinearLayout.class);
    target.deviceInfoLayout = Utils.findRequiredViewAsType(source, R.id.device_info_layout, "field 'deviceInfoLayout'", LinearLayout.class);
    target.orderTypeArrow = Utils.findRequiredViewAsType(source, R.id.order_type_arrow, "field 'orderTypeArrow'", ImageView.class);
    target.userAddressArrow = Utils.findRequiredViewAsType(source, R.id.user_address_arrow, "field 'userAddressArrow'", ImageView.class);
    target.userNameArrow = Utils.findRequiredViewAsType(source, R.id.user_name_arrow, "field 'userNameArrow'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // also kept for the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fault_type_layout, "field 'faultTypeLayout' and method 'selectFaultTypes'");
    target.faultTypeLayout = Utils.castView(view, R.id.fault_type_layout, "field 'faultTypeLayout'", LinearLayout.class);
    view7f0903c9 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap runs selectFaultTypes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFaultTypes();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_type_layout, "method 'selectOrderType'");
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrderType();
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_time_layout, "method 'selectDealTime'");
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDealTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_address_layout, "method 'selectOwnerAddress'");
    view7f090805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOwnerAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_info_layout, "method 'selectOwner'");
    view7f090809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOwner();
      }
    });
    // The four image slots all call addImage; castParam passes the tapped view to addImage as an
    // ImageView, and it throws if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.image1, "method 'addImage'");
    view7f090493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.<ImageView>castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'addImage'");
    view7f090494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.<ImageView>castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "method 'addImage'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.<ImageView>castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "method 'addImage'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.<ImageView>castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    // The submit and upload-later buttons have no target field; they are only kept here so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upload_later, "method 'uploadLater'");
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadLater();
      }
    });
  }

  @Override
  public void unbind() {
    AddNewReportActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the guard above catches any later call.
    this.target = null;

    target.editText = null;
    target.orderTypeView = null;
    target.faultTypeView = null;
    target.dealTimeView = null;
    target.ownerAddressView = null;
    target.ownerInfoView = null;
    target.ownerLayout = null;
    target.deviceNameView = null;
    target.deviceNameLayout = null;
    target.deviceIdView = null;
    target.deviceIdLayout = null;
    target.deviceLocationView = null;
    target.deviceLocationLayout = null;
    target.deviceInfoLayout = null;
    target.orderTypeArrow = null;
    target.userAddressArrow = null;
    target.userNameArrow = null;
    target.faultTypeLayout = null;

    // Removing each listener drops the anonymous listener, and with it the reference it holds to
    // target, from the view.
    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f090805.setOnClickListener(null);
    view7f090805 = null;
    view7f090809.setOnClickListener(null);
    view7f090809 = null;
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f090494.setOnClickListener(null);
    view7f090494 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;

    // Runs last, so the base class clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
