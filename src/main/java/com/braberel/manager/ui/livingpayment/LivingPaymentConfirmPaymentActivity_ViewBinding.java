/*
 * Binds the confirm-payment screen's views to fields of LivingPaymentConfirmPaymentActivity and
 * wires two buttons to its contactPayer and submit methods. The constructor binds the base
 * title/load views first, then this screen's views, then the click listeners. unbind undoes these
 * steps in reverse order: it clears the fields, detaches both listeners and lastly calls the base
 * unbind. A binding can be unbound only once, because the target reference doubles as the bound
 * flag.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

/**
 * Extends the base binding, so one instance handles both the shared title/load views and this
 * screen's own views.
 */
public class LivingPaymentConfirmPaymentActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Null here marks the binding as already cleared.
   */
  private LivingPaymentConfirmPaymentActivity target;

  /**
   * The contact-payer button, kept only so unbind can remove its click listener.
   */
  private View view2131296633;

  /**
   * The confirm button, kept only so unbind can remove its click listener.
   */
  private View view2131296626;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity window. The content view must already be set, or the required lookups below fail.
   */
  public LivingPaymentConfirmPaymentActivity_ViewBinding(LivingPaymentConfirmPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentConfirmPaymentActivity_ViewBinding(LivingPaymentConfirmPaymentActivity target,
      View source) {
    // Runs first so the base class's views are bound before this screen's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.moneyAmountView = Utils.findRequiredViewAsType(source, R.id.money_amount, "field 'moneyAmountView'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView is enough.
    target.payerTitleView = Utils.findRequiredView(source, R.id.payer_title, "field 'payerTitleView'");
    target.payerLayout = Utils.findRequiredView(source, R.id.payer_layout, "field 'payerLayout'");
    target.payerNameView = Utils.findRequiredViewAsType(source, R.id.payer_name, "field 'payerNameView'", TextView.class);
    target.payerIdentityView = Utils.findRequiredViewAsType(source, R.id.payer_identity, "field 'payerIdentityView'", TextView.class);
    target.paymentContactView = Utils.findRequiredViewAsType(source, R.id.payment_contact, "field 'paymentContactView'", TextView.class);
    target.offlinePayLayout = Utils.findRequiredView(source, R.id.offline_pay_layout, "field 'offlinePayLayout'");
    target.thirdPartyPayLayout = Utils.findRequiredView(source, R.id.third_party_pay_layout, "field 'thirdPartyPayLayout'");
    target.paymentHintView = Utils.findRequiredViewAsType(source, R.id.payment_hint, "field 'paymentHintView'", TextView.class);
    target.paymentQrcodeView = Utils.findRequiredViewAsType(source, R.id.payment_qrcode, "field 'paymentQrcodeView'", ImageView.class);
    // Four step indicators follow, each a frame with an icon and a label. Connector views sit
    // between neighbouring steps: step 1 right, step 2 left and right, step 3 left and right, step
    // 4 left.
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
    // Here the quoted text names the handler method, so a missing button reports which click
    // target could not be wired.
    View view = Utils.findRequiredView(source, R.id.button_contact_payer, "method 'contactPayer'");
    view2131296633 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run contactPayer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactPayer();
      }
    });
    // Reuses the same local variable; the button's own field keeps the reference that unbind
    // needs.
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'submit'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before the clearing work. A second call then
    // fails at the null check instead of clearing fields twice.
    LivingPaymentConfirmPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity, so the activity holds no views
    // after unbind.
    target.orderNumberView = null;
    target.moneyAmountView = null;
    target.payerTitleView = null;
    target.payerLayout = null;
    target.payerNameView = null;
    target.payerIdentityView = null;
    target.paymentContactView = null;
    target.offlinePayLayout = null;
    target.thirdPartyPayLayout = null;
    target.paymentHintView = null;
    target.paymentQrcodeView = null;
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

    // Removing the listeners drops the anonymous listeners, which reference target, from the
    // buttons.
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;

    // Base unbind runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
