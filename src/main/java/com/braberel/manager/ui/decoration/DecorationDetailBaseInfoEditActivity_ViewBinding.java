/*
 * Binds the views of DecorationDetailBaseInfoEditActivity to its fields, sends clicks on the two
 * mode buttons to changeModeClick and sends clicks on the save button to onSave. The constructor
 * looks up each view in the source view, and unbind reverses that work. The three clickable views
 * are kept in fields so their listeners can be removed later. Each listener is a
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

public class DecorationDetailBaseInfoEditActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private DecorationDetailBaseInfoEditActivity target;

  private View viewTvServiceCenter;

  private View viewTvBySelf;

  private View viewTvSave;

  public DecorationDetailBaseInfoEditActivity_ViewBinding(DecorationDetailBaseInfoEditActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DecorationDetailBaseInfoEditActivity_ViewBinding(final DecorationDetailBaseInfoEditActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.ntStartDate = Utils.findRequiredViewAsType(source, R.id.nt_start_date, "field 'ntStartDate'", NormalTextItemLayout.class);
    target.ntEndDate = Utils.findRequiredViewAsType(source, R.id.nt_end_date, "field 'ntEndDate'", NormalTextItemLayout.class);
    // A view that has both a field and a click method is looked up once, then cast, stored and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tv_service_center, "field 'tvServiceCenter' and method 'changeModeClick'");
    target.tvServiceCenter = Utils.castView(view, R.id.tv_service_center, "field 'tvServiceCenter'", TextView.class);
    viewTvServiceCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeModeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_by_self, "field 'tvBySelf' and method 'changeModeClick'");
    target.tvBySelf = Utils.castView(view, R.id.tv_by_self, "field 'tvBySelf'", TextView.class);
    viewTvBySelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeModeClick(p0);
      }
    });
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.etPickupCharges = Utils.findRequiredViewAsType(source, R.id.et_pickup_charges, "field 'etPickupCharges'", NumberEditText.class);
    target.rlClearFee = Utils.findRequiredViewAsType(source, R.id.rl_clear_fee, "field 'rlClearFee'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    DecorationDetailBaseInfoEditActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntStartDate = null;
    target.ntEndDate = null;
    target.tvServiceCenter = null;
    target.tvBySelf = null;
    target.rlType = null;
    target.etPickupCharges = null;
    target.rlClearFee = null;
    target.tvSave = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    viewTvServiceCenter.setOnClickListener(null);
    viewTvServiceCenter = null;
    viewTvBySelf.setOnClickListener(null);
    viewTvBySelf = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;

    // The parent binding clears its own fields last, after this class has cleared its own.
    super.unbind();
  }
}
