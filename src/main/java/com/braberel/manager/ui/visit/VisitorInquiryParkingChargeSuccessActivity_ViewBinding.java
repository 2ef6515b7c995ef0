/*
 * Links the success screen's fields and its confirm button to views found in the layout, and
 * clears them again in unbind. The button is looked up once and serves both as the iKnowButton
 * field and as the click source for iKnow.
 */
package com.braberel.manager.ui.visit;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VisitorInquiryParkingChargeSuccessActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private VisitorInquiryParkingChargeSuccessActivity target;

  private View view7f090190;

  public VisitorInquiryParkingChargeSuccessActivity_ViewBinding(
      VisitorInquiryParkingChargeSuccessActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorInquiryParkingChargeSuccessActivity_ViewBinding(
      final VisitorInquiryParkingChargeSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'", TextView.class);
    target.shouldChargeView = Utils.findRequiredViewAsType(source, R.id.should_charge_amount, "field 'shouldChargeView'", TextView.class);
    target.realChargeView = Utils.findRequiredViewAsType(source, R.id.real_charge_amount, "field 'realChargeView'", TextView.class);
    // castView checks that the found view is a TextView before it is assigned to the field.
    view = Utils.findRequiredView(source, R.id.button_i_know, "field 'iKnowButton' and method 'iKnow'");
    target.iKnowButton = Utils.castView(view, R.id.button_i_know, "field 'iKnowButton'", TextView.class);
    view7f090190 = view;
    // Taps that arrive right on top of the previous one are dropped, so a quick double tap calls
    // iKnow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iKnow();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorInquiryParkingChargeSuccessActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberView = null;
    target.shouldChargeView = null;
    target.realChargeView = null;
    target.iKnowButton = null;

    // Detaching the listener releases the click handler's hold on the activity.
    view7f090190.setOnClickListener(null);
    view7f090190 = null;

    super.unbind();
  }
}
