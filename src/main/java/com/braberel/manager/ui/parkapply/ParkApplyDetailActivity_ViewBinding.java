/*
 * Binds the park application detail screen's views to the activity's fields, wires three click
 * handlers, and releases all of them in unbind. The constructor looks up every required view under
 * the source view, casts it to the field's type and stores it on the target. The three clickable
 * views are also kept in this object's fields so that unbind can detach their listeners. The
 * superclass binds its own views first and is unbound last, so the order of super calls mirrors
 * construction. Unbind must be called at most once per binding.
 */
package com.braberel.manager.ui.parkapply;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParkApplyDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private ParkApplyDetailActivity target;

  private View imgPersonView;

  private View tvPersonView;

  private View tvInvoiceInfoView;

  /**
   * Uses the activity window's decor view as the search root, so every id must be somewhere in the
   * activity's whole view tree.
   */
  public ParkApplyDetailActivity_ViewBinding(ParkApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkApplyDetailActivity_ViewBinding(final ParkApplyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field in that error message, so a layout that drops any of these ids fails here at
    // bind time rather than later with a null field.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tvPlateNum'", TextView.class);
    target.tvPackageNum = Utils.findRequiredViewAsType(source, R.id.tv_package_num, "field 'tvPackageNum'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvSumPayable = Utils.findRequiredViewAsType(source, R.id.tv_sum_payable, "field 'tvSumPayable'", TextView.class);
    target.tvAmountName = Utils.findRequiredViewAsType(source, R.id.tv_amount_name, "field 'tvAmountName'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'tvTradeAmount'", TextView.class);
    // The view is fetched untyped first because it serves both the imgPerson field and the click
    // listener; DebouncingOnClickListener drops further clicks that arrive in quick succession, so
    // one tap calls onImgPersonClicked once.
    view = Utils.findRequiredView(source, R.id.img_person, "field 'imgPerson' and method 'onImgPersonClicked'");
    target.imgPerson = Utils.castView(view, R.id.img_person, "field 'imgPerson'", ImageView.class);
    imgPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPersonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onTvPersonClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", TextView.class);
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPersonClicked();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    // Kept as a plain View with no cast, so any view type at this id is accepted.
    target.vLineInvoice = Utils.findRequiredView(source, R.id.v_line_invoice, "field 'vLineInvoice'");
    view = Utils.findRequiredView(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo' and method 'onTvInvoiceInfoClicked'");
    target.tvInvoiceInfo = Utils.castView(view, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    tvInvoiceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvInvoiceInfoClicked();
      }
    });
    // This id comes from com.wishare.butlerforbaju.R, not com.braberel.manager.R, and must match the
    // layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ParkApplyDetailActivity target = this.target;
    // A second unbind finds target already null and throws, which guards against releasing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvOrderNumber = null;
    target.tvPlateNum = null;
    target.tvPackageNum = null;
    target.tvPackagePrice = null;
    target.tvValidDate = null;
    target.tvRemark = null;
    target.tvSumPayable = null;
    target.tvAmountName = null;
    target.tvPayStatus = null;
    target.tvOrderAmount = null;
    target.tvTradeAmount = null;
    target.imgPerson = null;
    target.tvPerson = null;
    target.tvAddress = null;
    target.tv2 = null;
    target.tvInvoiceType = null;
    target.vLineInvoice = null;
    target.tvInvoiceInfo = null;
    target.refreshLayout = null;
    target.rootView = null;

    // Clearing the listeners removes the anonymous handlers that hold the activity, so views that
    // outlive this binding no longer keep it reachable or call into it.
    imgPersonView.setOnClickListener(null);
    imgPersonView = null;
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    tvInvoiceInfoView.setOnClickListener(null);
    tvInvoiceInfoView = null;

    super.unbind();
  }
}
