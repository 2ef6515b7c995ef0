/*
 * Connects VisitorInquiryDetailActivity to its layout. Butter Knife's Utils looks up each view by
 * id under a source view and assigns it to a field of the activity. It also attaches click
 * listeners that forward to the activity's handler methods. The base binding runs first, in the
 * constructor, so the title and load views are ready before these. unbind undoes everything in
 * reverse: it clears the activity's fields, detaches the listeners, then lets the base clear its
 * own. After unbind the activity's view fields are null, so code using them must not run after
 * that point.
 */
package com.braberel.manager.ui.visit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VisitorInquiryDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * The bound activity; null once unbind has run, which is how a second unbind is detected.
   */
  private VisitorInquiryDetailActivity target;

  /**
   * Keeps each clickable view so unbind can remove the listener that was set on it.
   */
  private View view_alipay_layout;
  private View view_wechat_layout;
  private View view_offline_pay_layout;
  private View view_button_charge;
  private View view_button_free;
  private View view_tv_dial_visitor;
  private View view_tv_dial_owner;
  private View view_button_visitor_leave;

  public VisitorInquiryDetailActivity_ViewBinding(VisitorInquiryDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorInquiryDetailActivity_ViewBinding(final VisitorInquiryDetailActivity target, View source) {
    // Lets the base class bind its shared views before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException when the id is missing or the view has another
    // type. The message names the field, which pins down layout changes that break the screen.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.visitorNameView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'visitorNameView'", TextView.class);
    target.visitPurposeView = Utils.findRequiredViewAsType(source, R.id.tv_visit_purpose, "field 'visitPurposeView'", TextView.class);
    target.dialVisitorView = Utils.findRequiredViewAsType(source, R.id.tv_dial_visitor, "field 'dialVisitorView'", TextView.class);
    target.visitorIdView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_id, "field 'visitorIdView'", TextView.class);
    target.visitorRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_remark, "field 'visitorRemarkView'", TextView.class);
    target.visitorDivider2 = Utils.findRequiredViewAsType(source, R.id.visitor_divider2, "field 'visitorDivider2'", View.class);
    target.plateNumbersLayout = Utils.findRequiredViewAsType(source, R.id.ll_plate_numbers, "field 'plateNumbersLayout'", LinearLayout.class);
    target.visitorInTimeView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_in_time, "field 'visitorInTimeView'", TextView.class);
    target.visitorOutTimeView = Utils.findRequiredViewAsType(source, R.id.tv_visitor_out_time, "field 'visitorOutTimeView'", TextView.class);
    target.visitorLeaveButton = Utils.findRequiredViewAsType(source, R.id.button_visitor_leave, "field 'visitorLeaveButton'", TextView.class);
    target.orderSectionLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_section, "field 'orderSectionLayout'", LinearLayout.class);
    // Bound as a plain ViewGroup, since only container access is needed for the payment choices.
    target.paymentChoicesLayout = Utils.findRequiredViewAsType(source, R.id.ll_payment_choices, "field 'paymentChoicesLayout'", ViewGroup.class);
    target.chargeButton = Utils.findRequiredViewAsType(source, R.id.button_charge, "field 'chargeButton'", TextView.class);
    target.freeButton = Utils.findRequiredViewAsType(source, R.id.button_free, "field 'freeButton'", TextView.class);
    // The three payment layouts are bound twice: once as activity fields and once below as click
    // views. The same id finds the same view.
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", View.class);
    target.alipayCheckView = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheckView'", ImageView.class);
    target.offlinePayLayout = Utils.findRequiredViewAsType(source, R.id.offline_pay_layout, "field 'offlinePayLayout'", View.class);
    target.offlineCheckView = Utils.findRequiredViewAsType(source, R.id.offline_check, "field 'offlineCheckView'", ImageView.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", View.class);
    target.wechatCheckView = Utils.findRequiredViewAsType(source, R.id.wechat_check, "field 'wechatCheckView'", ImageView.class);
    target.dividerUnderPayMethodsTitle = Utils.findRequiredViewAsType(source, R.id.divider_under_paymethods_title, "field 'dividerUnderPayMethodsTitle'", View.class);
    target.dividerUnderAlipay = Utils.findRequiredViewAsType(source, R.id.divider_under_alipay, "field 'dividerUnderAlipay'", View.class);
    target.dividerUnderWechat = Utils.findRequiredViewAsType(source, R.id.divider_under_wechat, "field 'dividerUnderWechat'", View.class);
    target.paidMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_paid_money, "field 'paidMoneyLayout'", View.class);
    target.paidMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'paidMoneyView'", TextView.class);
    target.paymentTypeLayout = Utils.findRequiredViewAsType(source, R.id.ll_payment_type, "field 'paymentTypeLayout'", View.class);
    target.paymentTypeView = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'paymentTypeView'", TextView.class);
    target.orderSnLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_sn, "field 'orderSnLayout'", View.class);
    target.orderSnView = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'orderSnView'", TextView.class);
    target.orderRemarkLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_remark, "field 'orderRemarkLayout'", View.class);
    target.orderRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'orderRemarkView'", TextView.class);
    target.parkingTimeView = Utils.findRequiredViewAsType(source, R.id.tv_parking_time, "field 'parkingTimeView'", TextView.class);
    target.shouldPayMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_should_pay_money, "field 'shouldPayMoneyView'", TextView.class);
    target.ownerSectionLayout = Utils.findRequiredViewAsType(source, R.id.ll_owner_section, "field 'ownerSectionLayout'", LinearLayout.class);
    target.ownerNameView = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'ownerNameView'", TextView.class);
    target.dialOwnerView = Utils.findRequiredViewAsType(source, R.id.tv_dial_owner, "field 'dialOwnerView'", TextView.class);
    target.ownerAddressView = Utils.findRequiredViewAsType(source, R.id.tv_owner_address, "field 'ownerAddressView'", TextView.class);
    // All three payment layouts call selectPayMethod with the clicked view, so one handler can
    // tell Alipay, WeChat and offline apart. The other handlers take no arguments.
    view_alipay_layout = Utils.findRequiredView(source, R.id.alipay_layout, "method 'selectPayMethod'");
    // The debouncing listener ignores further clicks that arrive in quick succession, so one tap
    // runs the handler once.
    view_alipay_layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayMethod(p0);
      }
    });
    view_wechat_layout = Utils.findRequiredView(source, R.id.wechat_layout, "method 'selectPayMethod'");
    view_wechat_layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayMethod(p0);
      }
    });
    view_offline_pay_layout = Utils.findRequiredView(source, R.id.offline_pay_layout, "method 'selectPayMethod'");
    view_offline_pay_layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayMethod(p0);
      }
    });
    // The charge button is also bound above as chargeButton, so the activity can change it while
    // this listener keeps calling charge.
    view_button_charge = Utils.findRequiredView(source, R.id.button_charge, "method 'charge'");
    view_button_charge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    // Routes the free button to freeParking; the same view is the activity's freeButton field.
    view_button_free = Utils.findRequiredView(source, R.id.button_free, "method 'freeParking'");
    view_button_free.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeParking();
      }
    });
    // The dial texts call handlers that take no view; the activity decides which number to dial.
    view_tv_dial_visitor = Utils.findRequiredView(source, R.id.tv_dial_visitor, "method 'dialVisitor'");
    view_tv_dial_visitor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialVisitor();
      }
    });
    view_tv_dial_owner = Utils.findRequiredView(source, R.id.tv_dial_owner, "method 'dialOwner'");
    view_tv_dial_owner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialOwner();
      }
    });
    // The leave button is bound above as visitorLeaveButton too, and its clicks go to
    // visitorLeavingPark.
    view_button_visitor_leave = Utils.findRequiredView(source, R.id.button_visitor_leave, "method 'visitorLeavingPark'");
    view_button_visitor_leave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitorLeavingPark();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorInquiryDetailActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still blocks another unbind.
    this.target = null;

    // Dropping every view reference lets the old layout be collected once the activity no longer
    // holds it.
    target.refreshLayout = null;
    target.visitorNameView = null;
    target.visitPurposeView = null;
    target.dialVisitorView = null;
    target.visitorIdView = null;
    target.visitorRemarkView = null;
    target.visitorDivider2 = null;
    target.plateNumbersLayout = null;
    target.visitorInTimeView = null;
    target.visitorOutTimeView = null;
    target.visitorLeaveButton = null;
    target.orderSectionLayout = null;
    target.paymentChoicesLayout = null;
    target.chargeButton = null;
    target.freeButton = null;
    target.alipayLayout = null;
    target.alipayCheckView = null;
    target.offlinePayLayout = null;
    target.offlineCheckView = null;
    target.wechatLayout = null;
    target.wechatCheckView = null;
    target.dividerUnderPayMethodsTitle = null;
    target.dividerUnderAlipay = null;
    target.dividerUnderWechat = null;
    target.paidMoneyLayout = null;
    target.paidMoneyView = null;
    target.paymentTypeLayout = null;
    target.paymentTypeView = null;
    target.orderSnLayout = null;
    target.orderSnView = null;
    target.orderRemarkLayout = null;
    target.orderRemarkView = null;
    target.parkingTimeView = null;
    target.shouldPayMoneyView = null;
    target.ownerSectionLayout = null;
    target.ownerNameView = null;
    target.dialOwnerView = null;
    target.ownerAddressView = null;

    // Removing the listeners stops stray clicks from calling into an activity whose fields are now
    // null.
    view_alipay_layout.setOnClickListener(null);
    view_alipay_layout = null;
    view_wechat_layout.setOnClickListener(null);
    view_wechat_layout = null;
    view_offline_pay_layout.setOnClickListener(null);
    view_offline_pay_layout = null;
    view_button_charge.setOnClickListener(null);
    view_button_charge = null;
    view_button_free.setOnClickListener(null);
    view_button_free = null;
    view_tv_dial_visitor.setOnClickListener(null);
    view_tv_dial_visitor = null;
    view_tv_dial_owner.setOnClickListener(null);
    view_tv_dial_owner = null;
    view_button_visitor_leave.setOnClickListener(null);
    view_button_visitor_leave = null;

    // The base binding is cleared last, in reverse of the constructor's order.
    super.unbind();
  }
}
