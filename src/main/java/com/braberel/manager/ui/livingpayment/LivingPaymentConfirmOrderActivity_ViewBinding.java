/*
 * Binds the confirm-order screen's views into the activity's fields and wires up their click
 * handlers, then undoes all of it in unbind. The constructor looks up each id in the source view,
 * casts it where a type is given, and stores it on the target. For the three payment rows and the
 * next button, it also keeps a private reference so unbind can detach their listeners. Every
 * lookup is required, so a layout missing any of these ids fails at bind time instead of later.
 * The parent binding is set up first in the constructor and torn down last in unbind.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentConfirmOrderActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Held until unbind; a null value here means the bindings were already cleared.
   */
  private LivingPaymentConfirmOrderActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to remove their
   * listeners after the target fields are nulled.
   */
  private View alipayLayoutView;
  private View wechatLayoutView;
  private View offlinePayLayoutView;
  private View buttonNextView;

  public LivingPaymentConfirmOrderActivity_ViewBinding(LivingPaymentConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentConfirmOrderActivity_ViewBinding(final LivingPaymentConfirmOrderActivity target,
      View source) {
    // The parent binding handles the fields it declares before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description goes into that error message.
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.billDetailsLayout = Utils.findRequiredViewAsType(source, R.id.bill_details, "field 'billDetailsLayout'", LinearLayout.class);
    target.toPayAmountView = Utils.findRequiredViewAsType(source, R.id.to_pay_amount, "field 'toPayAmountView'", TextView.class);
    target.invoiceSwitch = Utils.findRequiredViewAsType(source, R.id.invoice_switch, "field 'invoiceSwitch'", Switch.class);
    target.invoiceTitleEdit = Utils.findRequiredViewAsType(source, R.id.invoice_title_edit, "field 'invoiceTitleEdit'", EditText.class);
    target.invoiceTitleLayout = Utils.findRequiredViewAsType(source, R.id.invoice_title_layout, "field 'invoiceTitleLayout'", LinearLayout.class);
    target.dividerUnderPayMethodsTitle = Utils.findRequiredView(source, R.id.divider_under_paymethods_title, "field 'dividerUnderPayMethodsTitle'");
    target.alipayCheckView = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheckView'", ImageView.class);
    // One lookup fills both the target field and the private reference; the description names the
    // field and the click method so a failure says which binding broke.
    View view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'selectPayMethod'");
    target.alipayLayout = view;
    alipayLayoutView = view;
    // The debouncing listener filters out rapid repeat clicks, so a burst of taps runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three payment rows call the same selectPayMethod with the clicked view, so the
        // activity tells the rows apart by that view.
        target.selectPayMethod(p0);
      }
    });
    target.dividerUnderAlipay = Utils.findRequiredView(source, R.id.divider_under_alipay, "field 'dividerUnderAlipay'");
    target.wechatCheckView = Utils.findRequiredViewAsType(source, R.id.wechat_check, "field 'wechatCheckView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'selectPayMethod'");
    target.wechatLayout = view;
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayMethod(p0);
      }
    });
    target.dividerUnderWechat = Utils.findRequiredView(source, R.id.divider_under_wechat, "field 'dividerUnderWechat'");
    target.offlineCheckView = Utils.findRequiredViewAsType(source, R.id.offline_check, "field 'offlineCheckView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.offline_pay_layout, "field 'offlinePayLayout' and method 'selectPayMethod'");
    target.offlinePayLayout = view;
    offlinePayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayMethod(p0);
      }
    });
    // Step indicator: four frames, each with an image and a text, joined by connectors viewN_right
    // and view(N+1)_left; step 1 has no left connector and step 4 has no right one.
    target.frame_step1 = Utils.findRequiredViewAsType(source, R.id.frame_step1, "field 'frame_step1'", FrameLayout.class);
    target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
    target.tv_step1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_step1'", TextView.class);
    target.view1_right = Utils.findRequiredView(source, R.id.view1_right, "field 'view1_right'");
    target.view2_left = Utils.findRequiredView(source, R.id.view2_left, "field 'view2_left'");
    target.frame_step2 = Utils.findRequiredViewAsType(source, R.id.frame_step2, "field 'frame_step2'", FrameLayout.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.tv_step2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_step2'", TextView.class);
    target.view2_right = Utils.findRequiredView(source, R.id.view2_right, "field 'view2_right'");
    target.view3_left = Utils.findRequiredView(source, R.id.view3_left, "field 'view3_left'");
    target.frame_step3 = Utils.findRequiredViewAsType(source, R.id.frame_step3, "field 'frame_step3'", FrameLayout.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.tv_step3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tv_step3'", TextView.class);
    target.view3_right = Utils.findRequiredView(source, R.id.view3_right, "field 'view3_right'");
    target.view4_left = Utils.findRequiredView(source, R.id.view4_left, "field 'view4_left'");
    target.frame_step4 = Utils.findRequiredViewAsType(source, R.id.frame_step4, "field 'frame_step4'", FrameLayout.class);
    target.iv_step4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'iv_step4'", ImageView.class);
    target.tv_step4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tv_step4'", TextView.class);
    // The next button is bound only for its click; the target gets no field for it, so
    // buttonNextView is its only reference here.
    view = Utils.findRequiredView(source, R.id.button_next, "method 'nextStep'");
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike selectPayMethod, nextStep receives no view argument.
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    LivingPaymentConfirmOrderActivity target = this.target;
    // A second unbind throws, because target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null, so code running after unbind must not
    // touch them.
    target.orderNumberView = null;
    target.billDetailsLayout = null;
    target.toPayAmountView = null;
    target.invoiceSwitch = null;
    target.invoiceTitleEdit = null;
    target.invoiceTitleLayout = null;
    target.dividerUnderPayMethodsTitle = null;
    target.alipayCheckView = null;
    target.alipayLayout = null;
    target.dividerUnderAlipay = null;
    target.wechatCheckView = null;
    target.wechatLayout = null;
    target.dividerUnderWechat = null;
    target.offlineCheckView = null;
    target.offlinePayLayout = null;
    target.frame_step1 = null;
    target.iv_step1 = null;
    target.tv_step1 = null;
    target.view1_right = null;
    target.view2_left = null;
    target.frame_step2 = null;
    target.iv_step2 = null;
    target.tv_step2 = null;
    target.view2_right = null;
    target.view3_left = null;
    target.frame_step3 = null;
    target.iv_step3 = null;
    target.tv_step3 = null;
    target.view3_right = null;
    target.view4_left = null;
    target.frame_step4 = null;
    target.iv_step4 = null;
    target.tv_step4 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    offlinePayLayoutView.setOnClickListener(null);
    offlinePayLayoutView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;

    // The parent teardown runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
