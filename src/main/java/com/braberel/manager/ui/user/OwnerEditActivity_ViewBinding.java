/*
 * Binds OwnerEditActivity's views to its fields and wires its click handlers, using ButterKnife's
 * Utils and DebouncingOnClickListener. The constructor looks up each required view in source by
 * id, casts it to the field's type and assigns it to the target. The two sex options also get
 * click listeners that forward to target.onChangeSexClick. unbind reverses this: it clears the
 * fields set here, detaches the two listeners and then lets the superclass undo its own part. The
 * binding keeps the target until unbind, which may be called only once.
 */
package com.braberel.manager.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.XKeyboardView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.NormalTextItemLayout;

public class OwnerEditActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * This is set in the constructor and nulled by unbind; a null value marks the bindings as
   * cleared, so a second unbind throws.
   */
  private OwnerEditActivity target;

  /**
   * The female and male views are kept here as well, because unbind has already nulled the
   * target's fields before it detaches their listeners.
   */
  private View tvFemaleView;
  private View tvMaleView;

  public OwnerEditActivity_ViewBinding(OwnerEditActivity target) {
    // With the window's decor view as the root, every id is searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerEditActivity_ViewBinding(final OwnerEditActivity target, View source) {
    // The superclass binds the views of the base activity before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted description names the field in that failure.
    target.carRecyclerView = Utils.findRequiredViewAsType(source, R.id.et_owner_car_rv, "field 'carRecyclerView'", RecyclerView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.tvUserFrom = Utils.findRequiredViewAsType(source, R.id.tv_user_from, "field 'tvUserFrom'", TextView.class);
    target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'nameTitleView'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.mobileTitleView = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'mobileTitleView'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.sexTitleView = Utils.findRequiredViewAsType(source, R.id.tv_sex_title, "field 'sexTitleView'", TextView.class);
    View view;
    // The female view is looked up once and serves both the field and the listener, which is why
    // the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onChangeSexClick'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    tvFemaleView = view;
    // The DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both sex views call the same method, and the clicked view passed in is the only thing
        // that differs between the two calls.
        target.onChangeSexClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onChangeSexClick'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSexClick(p0);
      }
    });
    target.ntAddress = Utils.findRequiredViewAsType(source, R.id.nt_address, "field 'ntAddress'", NormalTextItemLayout.class);
    target.ntUserType = Utils.findRequiredViewAsType(source, R.id.nt_user_type, "field 'ntUserType'", NormalTextItemLayout.class);
    target.nt_user_label = Utils.findRequiredViewAsType(source, R.id.nt_user_label, "field 'nt_user_label'", NormalTextItemLayout.class);
    target.nt_user_cw = Utils.findRequiredViewAsType(source, R.id.nt_user_cw, "field 'nt_user_cw'", NormalTextItemLayout.class);
    target.tx_is_real = Utils.findRequiredViewAsType(source, R.id.tx_is_real, "field 'tx_is_real'", TextView.class);
    // view_cw is bound as a plain View, so no cast is done here.
    target.view_cw = Utils.findRequiredView(source, R.id.view_cw, "field 'view_cw'");
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", RelativeLayout.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfoLayout, "field 'userInfoLayout'", RelativeLayout.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.typeLayout, "field 'typeLayout'", RelativeLayout.class);
    target.userCWLayout = Utils.findRequiredViewAsType(source, R.id.userCWLayout, "field 'userCWLayout'", RelativeLayout.class);
    target.tv_address_info = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tv_address_info'", TextView.class);
    target.tv_suserInfo = Utils.findRequiredViewAsType(source, R.id.tv_suserInfo, "field 'tv_suserInfo'", TextView.class);
    target.tv_stype = Utils.findRequiredViewAsType(source, R.id.tv_stype, "field 'tv_stype'", TextView.class);
    target.tv_scw = Utils.findRequiredViewAsType(source, R.id.tv_scw, "field 'tv_scw'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerEditActivity target = this.target;
    // This guard makes a second unbind fail at once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call hits the guard above.
    this.target = null;

    target.carRecyclerView = null;
    target.viewKeyboard = null;
    target.tvUserFrom = null;
    target.nameTitleView = null;
    target.etName = null;
    target.mobileTitleView = null;
    target.etMobile = null;
    target.sexTitleView = null;
    target.tvFemale = null;
    target.tvMale = null;
    target.ntAddress = null;
    target.ntUserType = null;
    target.nt_user_label = null;
    target.nt_user_cw = null;
    target.tx_is_real = null;
    target.view_cw = null;
    target.addressLayout = null;
    target.userInfoLayout = null;
    target.typeLayout = null;
    target.userCWLayout = null;
    target.tv_address_info = null;
    target.tv_suserInfo = null;
    target.tv_stype = null;
    target.tv_scw = null;

    // The listeners are removed through the saved views, because the target's tvFemale and tvMale
    // fields were already set to null above.
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;

    // The superclass unbinds last, which undoes its work in the reverse order of the constructor,
    // where it ran first.
    super.unbind();
  }
}
