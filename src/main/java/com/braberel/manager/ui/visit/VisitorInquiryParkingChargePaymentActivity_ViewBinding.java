/*
 * Connects the payment screen's annotated fields and its confirm button to views in the inflated
 * layout, and undoes that link. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor looks up each id in source, stores the view in the activity's
 * field and routes confirm clicks to submit. unbind may run only once, after which the activity's
 * view fields are null.
 */
package com.braberel.manager.ui.visit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VisitorInquiryParkingChargePaymentActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VisitorInquiryParkingChargePaymentActivity target;

  private View view7f090172;

  public VisitorInquiryParkingChargePaymentActivity_ViewBinding(
      VisitorInquiryParkingChargePaymentActivity target) {
    // Uses the whole window as the search root, so each id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorInquiryParkingChargePaymentActivity_ViewBinding(
      final VisitorInquiryParkingChargePaymentActivity target, View source) {
    // The parent binding handles the base class's own views first.
    super(target, source);

    this.target = target;

    View view;
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.moneyAmountView = Utils.findRequiredViewAsType(source, R.id.money_amount, "field 'moneyAmountView'", TextView.class);
    target.payerNameView = Utils.findRequiredViewAsType(source, R.id.payer_name, "field 'payerNameView'", TextView.class);
    target.payerVisitPurposeView = Utils.findRequiredViewAsType(source, R.id.payer_visit_purpose, "field 'payerVisitPurposeView'", TextView.class);
    target.offlinePayLayout = Utils.findRequiredView(source, R.id.offline_pay_layout, "field 'offlinePayLayout'");
    target.paymentQrcodeView = Utils.findRequiredViewAsType(source, R.id.payment_qrcode, "field 'paymentQrcodeView'", ImageView.class);
    target.paymentHintView = Utils.findRequiredViewAsType(source, R.id.payment_hint, "field 'paymentHintView'", TextView.class);
    target.thirdPartyPayLayout = Utils.findRequiredView(source, R.id.third_party_pay_layout, "field 'thirdPartyPayLayout'");
    // The button is kept in view7f090172 only so that unbind can detach its listener; the activity
    // has no field for it.
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'submit'");
    view7f090172 = view;
    // DebouncingOnClickListener drops a tap that arrives right on top of the previous one, so a
    // quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorInquiryParkingChargePaymentActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberView = null;
    target.moneyAmountView = null;
    target.payerNameView = null;
    target.payerVisitPurposeView = null;
    target.offlinePayLayout = null;
    target.paymentQrcodeView = null;
    target.paymentHintView = null;
    target.thirdPartyPayLayout = null;

    // Removing the listener drops the click handler's reference to the activity.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;

    super.unbind();
  }
}
