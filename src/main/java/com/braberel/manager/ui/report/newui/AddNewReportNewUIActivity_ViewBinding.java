/*
 * Connects the new-report form of AddNewReportNewUIActivity to its layout through ButterKnife. The
 * constructor first lets the base title/load binding bind its own views. It then finds each form
 * view by id, stores it into the activity's fields and attaches debounced click listeners that
 * call the activity's selection, image, submit and upload-later methods. Each view that gets a
 * listener is also kept in this class so that unbind can detach it. unbind undoes this in layers,
 * from the activity fields to the listeners to the base bindings, and may run only once.
 */
package com.braberel.manager.ui.report.newui;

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
import com.braberel.manager.widget.DynamicHeightImageView;

/**
 * Extends the base binding so that one unbind call clears both the base views and this screen's
 * form.
 */
public class AddNewReportNewUIActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * This reference is separate from the base class's own target reference, and unbind nulls it to
   * mark this part as cleared.
   */
  private AddNewReportNewUIActivity target;

  /**
   * These are the views given click listeners, held only so that unbind can remove the listeners
   * again. Views bound without a handler are not kept here.
   */
  private View ownerInfoClickView;
  private View faultTypeLayoutClickView;
  private View image1ClickView;
  private View image2ClickView;
  private View image3ClickView;
  private View image4ClickView;
  private View layoutInsideOrderClickView;
  private View layoutOwnerOrderClickView;
  private View orderTypeLayoutClickView;
  private View dealTimeLayoutClickView;
  private View ownerAddressLayoutClickView;
  private View buttonSubmitView;
  private View buttonUploadLaterView;

  /**
   * Binds against the window's decor view, so the activity's layout has to be in place before this
   * runs.
   */
  public AddNewReportNewUIActivity_ViewBinding(AddNewReportNewUIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewReportNewUIActivity_ViewBinding(AddNewReportNewUIActivity target, View source) {
    // The base binding runs first, so the base class's views are already assigned before any of
    // this screen's lookups can throw.
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the error message names
    // the field from the quoted text.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.orderTypeView = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderTypeView'", TextView.class);
    target.dealTimeView = Utils.findRequiredViewAsType(source, R.id.deal_time, "field 'dealTimeView'", TextView.class);
    target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.owner_address, "field 'ownerAddressView'", TextView.class);
    View view;
    // A view that is both a field and a click target is found once and cast for the field, and
    // that same instance receives the listener. The field and the click handler therefore always
    // refer to one view.
    view = Utils.findRequiredView(source, R.id.owner_info, "field 'ownerInfoView' and method 'selectOwner'");
    target.ownerInfoView = Utils.castView(view, R.id.owner_info, "field 'ownerInfoView'", TextView.class);
    ownerInfoClickView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // selectOwner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOwner();
      }
    });
    // The device rows must be RikimaruTextView instances or subclasses of it, otherwise binding
    // throws here.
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
    target.faultTypeView = Utils.findRequiredViewAsType(source, R.id.fault_type, "field 'faultTypeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fault_type_layout, "field 'faultTypeLayout' and method 'selectFaultTypes'");
    target.faultTypeLayout = Utils.castView(view, R.id.fault_type_layout, "field 'faultTypeLayout'", LinearLayout.class);
    faultTypeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFaultTypes();
      }
    });
    // The four image slots share one handler. castParam casts the tapped view to ImageView and
    // passes it to addImage, which is how addImage tells the slots apart. A view that is not an
    // ImageView makes that cast throw.
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'addImage'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", DynamicHeightImageView.class);
    image1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'addImage'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", DynamicHeightImageView.class);
    image2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'addImage'");
    target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", DynamicHeightImageView.class);
    image3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "field 'image4' and method 'addImage'");
    target.image4 = Utils.castView(view, R.id.image4, "field 'image4'", DynamicHeightImageView.class);
    image4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(Utils.castParam(p0, "doClick", 0, "addImage", 0, ImageView.class));
      }
    });
    target.order_info = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'order_info'", TextView.class);
    // The inside-order and owner-order layouts each get their own handler. The icon images and
    // address layouts that follow are plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.layout_inside_order, "field 'layout_inside_order' and method 'selectInsideOrder'");
    target.layout_inside_order = Utils.castView(view, R.id.layout_inside_order, "field 'layout_inside_order'", LinearLayout.class);
    layoutInsideOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInsideOrder();
      }
    });
    target.iv_inside_order = Utils.findRequiredViewAsType(source, R.id.iv_inside_order, "field 'iv_inside_order'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_owner_order, "field 'layout_owner_order' and method 'selectOwnerOrder'");
    target.layout_owner_order = Utils.castView(view, R.id.layout_owner_order, "field 'layout_owner_order'", LinearLayout.class);
    layoutOwnerOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOwnerOrder();
      }
    });
    target.iv_owner_order = Utils.findRequiredViewAsType(source, R.id.iv_owner_order, "field 'iv_owner_order'", ImageView.class);
    target.layout_address_inside = Utils.findRequiredViewAsType(source, R.id.layout_address_inside, "field 'layout_address_inside'", LinearLayout.class);
    target.et_owner_address = Utils.findRequiredViewAsType(source, R.id.et_owner_address, "field 'et_owner_address'", EditText.class);
    target.layout_address_owner = Utils.findRequiredViewAsType(source, R.id.layout_address_owner, "field 'layout_address_owner'", LinearLayout.class);
    target.tv_owner_info = Utils.findRequiredViewAsType(source, R.id.tv_owner_info, "field 'tv_owner_info'", TextView.class);
    // From here on, views are bound for clicks only. No activity field is assigned, and each view
    // is kept only in this class for unbind.
    view = Utils.findRequiredView(source, R.id.order_type_layout, "method 'selectOrderType'");
    orderTypeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOrderType();
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_time_layout, "method 'selectDealTime'");
    dealTimeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDealTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_address_layout, "method 'selectOwnerAddress'");
    ownerAddressLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOwnerAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "method 'submit'");
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // uploadLater is bound the same way as submit, and its button keeps a separate reference so
    // that each listener can be removed on its own.
    view = Utils.findRequiredView(source, R.id.button_upload_later, "method 'uploadLater'");
    buttonUploadLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadLater();
      }
    });
  }

  /**
   * Clears in a fixed order: the target first so that a repeated call fails fast, then the
   * activity's fields, then the click listeners, and the base class last.
   */
  @Override
  public void unbind() {
    AddNewReportNewUIActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views, so the activity no longer
    // reaches the view tree through them.
    target.editText = null;
    target.orderTypeView = null;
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
    target.faultTypeView = null;
    target.faultTypeLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.order_info = null;
    target.layout_inside_order = null;
    target.iv_inside_order = null;
    target.layout_owner_order = null;
    target.iv_owner_order = null;
    target.layout_address_inside = null;
    target.et_owner_address = null;
    target.layout_address_owner = null;
    target.tv_owner_info = null;

    // Each listener captured target, so removing it breaks the reference from the view back to the
    // activity.
    ownerInfoClickView.setOnClickListener(null);
    ownerInfoClickView = null;
    faultTypeLayoutClickView.setOnClickListener(null);
    faultTypeLayoutClickView = null;
    image1ClickView.setOnClickListener(null);
    image1ClickView = null;
    image2ClickView.setOnClickListener(null);
    image2ClickView = null;
    image3ClickView.setOnClickListener(null);
    image3ClickView = null;
    image4ClickView.setOnClickListener(null);
    image4ClickView = null;
    layoutInsideOrderClickView.setOnClickListener(null);
    layoutInsideOrderClickView = null;
    layoutOwnerOrderClickView.setOnClickListener(null);
    layoutOwnerOrderClickView = null;
    orderTypeLayoutClickView.setOnClickListener(null);
    orderTypeLayoutClickView = null;
    dealTimeLayoutClickView.setOnClickListener(null);
    dealTimeLayoutClickView = null;
    ownerAddressLayoutClickView.setOnClickListener(null);
    ownerAddressLayoutClickView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonUploadLaterView.setOnClickListener(null);
    buttonUploadLaterView = null;

    // Runs last, so the base binding clears its own views only after this screen's part is fully
    // released.
    super.unbind();
  }
}
