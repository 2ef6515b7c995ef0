/*
 * Binds the venue booking detail screen's views to fields of VenueBookingDetailActivity and routes
 * clicks on four of those views to its handler methods. The constructor finds each view by id
 * under the given root, casts it to the field's type and attaches debounced click listeners.
 * unbind reverses this: it nulls the fields, detaches the listeners and then hands off to the
 * superclass. The base binding is set up first and torn down last, so it wraps this class's own
 * work.
 */
package com.braberel.manager.ui.venue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VenueBookingDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; it is set to null on the first unbind, which
   * marks the binding as cleared.
   */
  private VenueBookingDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so their listeners can
   * still be removed in unbind.
   */
  private View viewInvoiceCompany;

  private View viewPass;

  private View viewRefuse;

  private View viewContactInfo;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole view tree
   * can be found.
   */
  public VenueBookingDetailActivity_ViewBinding(VenueBookingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VenueBookingDetailActivity_ViewBinding(VenueBookingDetailActivity target, View source) {
    // The superclass binds its own views first, before this class binds the detail views.
    super(target, source);

    this.target = target;

    // Each required lookup throws, with the quoted description in its message, if the id is absent
    // or the view has another type, so the layout and these fields must stay in step.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tvBookingTime'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tvRedPacket'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyContact = Utils.findRequiredViewAsType(source, R.id.tv_company_contact, "field 'tvCompanyContact'", TextView.class);
    target.tvOrgView = Utils.findRequiredViewAsType(source, R.id.org_view, "field 'tvOrgView'", TextView.class);
    target.tvCompanyAddr = Utils.findRequiredViewAsType(source, R.id.tv_company_addr, "field 'tvCompanyAddr'", TextView.class);
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both of them.
    View view = Utils.findRequiredView(source, R.id.tv_invoice_company, "field 'tvInvoiceCompany' and method 'onViewClicked'");
    target.tvInvoiceCompany = Utils.castView(view, R.id.tv_invoice_company, "field 'tvInvoiceCompany'", TextView.class);
    viewInvoiceCompany = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.layout_invoice_company, "field 'layoutInvoiceInfo'", RelativeLayout.class);
    target.mAfterSaleView = Utils.findRequiredViewAsType(source, R.id.after_sale_view, "field 'mAfterSaleView'", LinearLayout.class);
    target.mAfterSaleTxt = Utils.findRequiredViewAsType(source, R.id.after_sale_txt, "field 'mAfterSaleTxt'", TextView.class);
    target.mDealLayout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'mDealLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pass, "field 'mPassView' and method 'pass'");
    target.mPassView = Utils.castView(view, R.id.pass, "field 'mPassView'", TextView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // pass and refuse receive the clicked view, while onViewClicked and onClickPhone take no
        // argument.
        target.pass(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'mRefuseView' and method 'refuse'");
    target.mRefuseView = Utils.castView(view, R.id.refuse, "field 'mRefuseView'", TextView.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse(p0);
      }
    });
    target.rvPlaceServer = Utils.findRequiredViewAsType(source, R.id.rv_place_server, "field 'rvPlaceServer'", RecyclerView.class);
    target.mPlaceServerLayout = Utils.findRequiredViewAsType(source, R.id.place_server_layout, "field 'mPlaceServerLayout'", LinearLayout.class);
    target.rvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.rv_appointment_time, "field 'rvAppointmentTime'", RecyclerView.class);
    target.layout_cancel_reason = Utils.findRequiredViewAsType(source, R.id.layout_cancel_reason, "field 'layout_cancel_reason'", LinearLayout.class);
    target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", TextView.class);
    // This layout is bound only for its click and has no field on the activity, so viewContactInfo
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.layout_contact_info, "method 'onClickPhone'");
    viewContactInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    VenueBookingDetailActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views once the binding is
    // cleared.
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
    target.tvVenueName = null;
    target.tvBookingTime = null;
    target.tvOrderDesc = null;
    target.tvPayMoney = null;
    target.tvPayState = null;
    target.tvRefund = null;
    target.tvOrderMoney = null;
    target.tvRedPacket = null;
    target.tvCompanyName = null;
    target.tvCompanyContact = null;
    target.tvOrgView = null;
    target.tvCompanyAddr = null;
    target.tvInvoiceInfo = null;
    target.tvInvoiceCompany = null;
    target.layoutInvoiceInfo = null;
    target.mAfterSaleView = null;
    target.mAfterSaleTxt = null;
    target.mDealLayout = null;
    target.mPassView = null;
    target.mRefuseView = null;
    target.rvPlaceServer = null;
    target.mPlaceServerLayout = null;
    target.rvAppointmentTime = null;
    target.layout_cancel_reason = null;
    target.tv_cancel_reason = null;

    // The listeners are detached because each anonymous listener holds the activity through
    // target.
    viewInvoiceCompany.setOnClickListener(null);
    viewInvoiceCompany = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewContactInfo.setOnClickListener(null);
    viewContactInfo = null;

    // The superclass is unbound last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
