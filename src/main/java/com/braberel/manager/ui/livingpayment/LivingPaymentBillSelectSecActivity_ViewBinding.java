/*
 * Binds the views of the second bill-selection screen to fields of its activity and sends clicks
 * on the checkbox and the OK button to the activity's onViewClicked. The two-argument constructor
 * does every lookup at once and throws if a required id is missing from the layout. unbind undoes
 * that work: it nulls the fields, detaches both listeners and then lets the base binding release
 * its own views. It may run only once per binding.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentBillSelectSecActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private LivingPaymentBillSelectSecActivity target;

  private View view7f0900ac;

  private View view7f0900ae;

  public LivingPaymentBillSelectSecActivity_ViewBinding(
      LivingPaymentBillSelectSecActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentBillSelectSecActivity_ViewBinding(LivingPaymentBillSelectSecActivity target,
      View source) {
    // The base binding runs first so the shared title and load views are bound before this
    // screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is absent, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.activity_payment_select_bill_sec_cx, "field 'secCx' and method 'onViewClicked'");
    target.secCx = Utils.castView(view, R.id.activity_payment_select_bill_sec_cx, "field 'secCx'", CheckBox.class);
    // The view is kept so unbind can remove its listener later.
    view7f0900ac = view;
    // The debouncing listener stops a burst of quick taps from calling onViewClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_payment_select_bill_sec_titleTv, "field 'titleTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.activity_payment_select_bill_sec_moneyTv, "field 'moneyTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.activity_payment_select_bill_sec_recycler, "field 'recycler'", RecyclerView.class);
    target.stepsView = Utils.findRequiredViewAsType(source, R.id.steps_view, "field 'stepsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_payment_select_bill_sec_ok, "method 'onViewClicked'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LivingPaymentBillSelectSecActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secCx = null;
    target.titleTv = null;
    target.moneyTv = null;
    target.recycler = null;
    target.stepsView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity so it can be
    // collected.
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;

    super.unbind();
  }
}
