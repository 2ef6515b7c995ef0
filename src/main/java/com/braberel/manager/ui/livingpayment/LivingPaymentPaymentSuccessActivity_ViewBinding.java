/*
 * Connects LivingPaymentPaymentSuccessActivity's annotated fields and click methods to its layout.
 * It looks up the five fields by id, attaches debounced click listeners that call iKnow,
 * continuePayment and rechooseRoom, and keeps each clicked view so unbind can detach its listener.
 * The base activity's binding runs first for the base class's own views, and unbind clears this
 * class's state before delegating to it.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentPaymentSuccessActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LivingPaymentPaymentSuccessActivity target;

  /**
   * Holds the i-know button so unbind can remove its click listener.
   */
  private View view2131296656;

  /**
   * Holds the continue-payment button for the same reason.
   */
  private View view2131296635;

  /**
   * Holds the rechoose-room button for the same reason.
   */
  private View view2131296664;

  public LivingPaymentPaymentSuccessActivity_ViewBinding(LivingPaymentPaymentSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentPaymentSuccessActivity_ViewBinding(LivingPaymentPaymentSuccessActivity target,
      View source) {
    // The superclass binds the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.shouldChargeView = Utils.findRequiredViewAsType(source, R.id.should_charge_amount, "field 'shouldChargeView'", TextView.class);
    target.realChargeView = Utils.findRequiredViewAsType(source, R.id.real_charge_amount, "field 'realChargeView'", TextView.class);
    target.continueButtonsLayout = Utils.findRequiredView(source, R.id.continue_buttons_layout, "field 'continueButtonsLayout'");
    // The i-know button is both a field and a click target, so it is looked up once as a View and
    // then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.button_i_know, "field 'iKnowButton' and method 'iKnow'");
    target.iKnowButton = Utils.castView(view, R.id.button_i_know, "field 'iKnowButton'", TextView.class);
    view2131296656 = view;
    // The debouncing listener filters rapid repeated taps before calling iKnow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iKnow();
      }
    });
    // This button and the next are only click targets, with no field, so they are looked up only
    // to attach listeners.
    view = Utils.findRequiredView(source, R.id.button_continue_payment, "method 'continuePayment'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuePayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rechoose_room, "method 'rechooseRoom'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechooseRoom();
      }
    });
  }

  @Override
  public void unbind() {
    LivingPaymentPaymentSuccessActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberView = null;
    target.shouldChargeView = null;
    target.realChargeView = null;
    target.continueButtonsLayout = null;
    target.iKnowButton = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;

    // The superclass unbinds last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
