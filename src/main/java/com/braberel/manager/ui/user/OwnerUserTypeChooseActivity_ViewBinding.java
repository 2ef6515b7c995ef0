/*
 * Binds the five user-type rows of the type selection screen to the activity's fields, in the form
 * ButterKnife generates. The one-argument constructor binds against the window's decor view.
 */
package com.braberel.manager.ui.user;

import android.view.View;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.NormalTextItemLayout;

public class OwnerUserTypeChooseActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind, which throws IllegalStateException when it is
   * called twice.
   */
  private OwnerUserTypeChooseActivity target;

  public OwnerUserTypeChooseActivity_ViewBinding(OwnerUserTypeChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerUserTypeChooseActivity_ViewBinding(OwnerUserTypeChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not a
    // NormalTextItemLayout.
    target.ntOwner = Utils.findRequiredViewAsType(source, R.id.nt_owner, "field 'ntOwner'", NormalTextItemLayout.class);
    target.ntFamily = Utils.findRequiredViewAsType(source, R.id.nt_family, "field 'ntFamily'", NormalTextItemLayout.class);
    target.ntTenant = Utils.findRequiredViewAsType(source, R.id.nt_tenant, "field 'ntTenant'", NormalTextItemLayout.class);
    target.ntPartner = Utils.findRequiredViewAsType(source, R.id.nt_partner, "field 'ntPartner'", NormalTextItemLayout.class);
    target.ntGuest = Utils.findRequiredViewAsType(source, R.id.nt_guest, "field 'ntGuest'", NormalTextItemLayout.class);
  }

  @Override
  public void unbind() {
    OwnerUserTypeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity sets up its own clicks, so no listeners are attached here and unbind only
    // clears the fields before calling the parent's unbind.
    target.ntOwner = null;
    target.ntFamily = null;
    target.ntTenant = null;
    target.ntPartner = null;
    target.ntGuest = null;

    super.unbind();
  }
}
