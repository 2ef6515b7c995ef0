/*
 * Wires InvoiceDetailActivity's @BindView fields to views from the layout and clears them again on
 * unbind, on top of the base activity's own bindings. The one-argument constructor looks views up
 * in the window's decor view. findRequiredViewAsType fails with an exception when an id is missing
 * or has the wrong type, so the layout and the field types must agree.
 */
package com.braberel.manager.ui.venue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class InvoiceDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private InvoiceDetailActivity target;

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    // The base bindings are made first, before this class's fields.
    super(target, source);

    // Kept so unbind knows which activity to clear.
    this.target = target;

    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_no, "field 'tvInvoiceNo'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyBank = Utils.findRequiredViewAsType(source, R.id.tv_company_bank, "field 'tvCompanyBank'", TextView.class);
    target.tvCompanyBankNo = Utils.findRequiredViewAsType(source, R.id.tv_company_bankno, "field 'tvCompanyBankNo'", TextView.class);
    target.layoutSpecial = Utils.findRequiredViewAsType(source, R.id.layout_specia_invoice, "field 'layoutSpecial'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // target is nulled just below, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceInfo = null;
    target.tvCompanyName = null;
    target.tvInvoiceNo = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyBank = null;
    target.tvCompanyBankNo = null;
    target.layoutSpecial = null;

    // Own fields are cleared before the base class releases its bindings.
    super.unbind();
  }
}
