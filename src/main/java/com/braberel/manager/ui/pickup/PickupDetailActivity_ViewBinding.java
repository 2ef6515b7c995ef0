/*
 * Binds a PickupDetailActivity to its layout. The constructor looks up each view by id under the
 * given root, fails if one is missing or has the wrong type, and stores it in the activity's
 * field. It also attaches debounced click listeners that call the matching activity methods.
 * unbind clears the fields and listeners and then lets the base binding clear its own. The base
 * binding is built first, so its views exist before these.
 */
package com.braberel.manager.ui.pickup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

/**
 * Keeps the target and each clicked view so unbind can detach exactly the listeners attached here.
 */
public class PickupDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private PickupDetailActivity target;

  private View writeoffButtonClickView;

  private View errorViewClickView;

  private View receiverLayoutView;

  /**
   * Uses the window's decor view as root, so the ids are searched across the whole window.
   */
  public PickupDetailActivity_ViewBinding(PickupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickupDetailActivity_ViewBinding(final PickupDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.qrcodeStatusView = Utils.findRequiredViewAsType(source, R.id.qrcode_status, "field 'qrcodeStatusView'", TextView.class);
    target.receiverNameView = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverNameView'", TextView.class);
    target.pickupTimeView = Utils.findRequiredViewAsType(source, R.id.pickup_time, "field 'pickupTimeView'", TextView.class);
    target.pickupLocationView = Utils.findRequiredViewAsType(source, R.id.pickup_location, "field 'pickupLocationView'", TextView.class);
    target.orderNoView = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNoView'", TextView.class);
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusView'", TextView.class);
    target.serviceIconView = Utils.findRequiredViewAsType(source, R.id.service_icon, "field 'serviceIconView'", ImageView.class);
    target.serviceNameView = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceNameView'", TextView.class);
    target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeView'", TextView.class);
    target.orderGoodsLayout = Utils.findRequiredViewAsType(source, R.id.order_goods_layout, "field 'orderGoodsLayout'", LinearLayout.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkView'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; the descriptive string appears only
    // in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.button_write_off, "field 'writeoffButton' and method 'onButtonClick'");
    target.writeoffButton = Utils.castView(view, R.id.button_write_off, "field 'writeoffButton'", TextView.class);
    writeoffButtonClickView = view;
    // The debouncing listener ignores a second click arriving in quick succession, so a double tap
    // starts the subclass's action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'onErrorViewClick'");
    target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", TextView.class);
    errorViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorViewClick();
      }
    });
    // receiver_layout is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.receiver_layout, "method 'dialReceiver'");
    receiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialReceiver();
      }
    });
  }

  @Override
  public void unbind() {
    PickupDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeStatusView = null;
    target.receiverNameView = null;
    target.pickupTimeView = null;
    target.pickupLocationView = null;
    target.orderNoView = null;
    target.orderStatusView = null;
    target.serviceIconView = null;
    target.serviceNameView = null;
    target.orderTimeView = null;
    target.orderGoodsLayout = null;
    target.remarkView = null;
    target.writeoffButton = null;
    target.refreshLayout = null;
    target.errorView = null;

    // Removing the listeners stops the views from holding references back to the activity.
    writeoffButtonClickView.setOnClickListener(null);
    writeoffButtonClickView = null;
    errorViewClickView.setOnClickListener(null);
    errorViewClickView = null;
    receiverLayoutView.setOnClickListener(null);
    receiverLayoutView = null;

    // Base bindings are cleared last, the reverse of construction.
    super.unbind();
  }
}
