/*
 * Connects LivingPaymentOrderDetailActivity to its layout: the constructor looks up each annotated
 * view by id and stores it in the activity's field, and attaches click listeners that forward to
 * onViewClicked. References to the two clickable views are kept so unbind() can detach their
 * listeners. unbind() then clears every field and the target, and may run only once per binding.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentOrderDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind() so a second unbind can be detected.
   */
  private LivingPaymentOrderDetailActivity target;

  /**
   * Pay button view, held only to detach its listener in unbind().
   */
  private View view7f090058;

  /**
   * Call button view, held only to detach its listener in unbind().
   */
  private View view7f0901b9;

  /**
   * Binds against the activity window's decor view, so the layout must already be set when this
   * runs.
   */
  public LivingPaymentOrderDetailActivity_ViewBinding(LivingPaymentOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentOrderDetailActivity_ViewBinding(final LivingPaymentOrderDetailActivity target,
      View source) {
    // Parent bindings are made first, before this class fills its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view is of another type, so a layout
    // change surfaces here rather than as a later null.
    target.status = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_status, "field 'status'", TextView.class);
    target.serNo = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_ser, "field 'serNo'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_address, "field 'address'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_name, "field 'name'", TextView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_owner, "field 'owner'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_recycler, "field 'recycler'", RecyclerView.class);
    target.shouldpay = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_shouldpay, "field 'shouldpay'", TextView.class);
    target.truepay = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_truepay, "field 'truepay'", TextView.class);
    target.payway = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_payway, "field 'payway'", TextView.class);
    target.invoiceTv = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_invoiceTv, "field 'invoiceTv'", TextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_Layout, "field 'orderLayout'", LinearLayout.class);
    target.itemLivingpaymentOrderSrc = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_src, "field 'itemLivingpaymentOrderSrc'", ScrollView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_timeTv, "field 'timeTv'", TextView.class);
    target.shouldpayLayout = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_shouldpayLayout, "field 'shouldpayLayout'", LinearLayout.class);
    target.paywayLayout = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_paywayLayout, "field 'paywayLayout'", LinearLayout.class);
    // Pay button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.act_livingpayment_order_payBtn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.act_livingpayment_order_payBtn, "field 'payBtn'", Button.class);
    view7f090058 = view;
    // Debouncing listener drops rapid repeat taps before forwarding to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.act_livingpayment_order_ownerLv, "field 'ownerLayout'", LinearLayout.class);
    target.paymentRouteView = Utils.findRequiredViewAsType(source, R.id.tv_payment_route, "field 'paymentRouteView'", TextView.class);
    target.paymentRouteLayout = Utils.findRequiredView(source, R.id.ll_payment_route, "field 'paymentRouteLayout'");
    // Call button gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.callBtn, "method 'onViewClicked'");
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LivingPaymentOrderDetailActivity target = this.target;
    // Guards against a second unbind, which would find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.serNo = null;
    target.address = null;
    target.name = null;
    target.owner = null;
    target.recycler = null;
    target.shouldpay = null;
    target.truepay = null;
    target.payway = null;
    target.invoiceTv = null;
    target.orderLayout = null;
    target.itemLivingpaymentOrderSrc = null;
    target.timeTv = null;
    target.shouldpayLayout = null;
    target.paywayLayout = null;
    target.payBtn = null;
    target.ownerLayout = null;
    target.paymentRouteView = null;
    target.paymentRouteLayout = null;

    // Listeners are removed so the views no longer hold the cleared activity through their
    // callbacks.
    view7f090058.setOnClickListener(null);
    view7f090058 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;

    // Parent cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
