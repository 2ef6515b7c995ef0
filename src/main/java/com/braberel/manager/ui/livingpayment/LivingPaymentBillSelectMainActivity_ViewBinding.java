/*
 * Binds the bill selection screen's views to fields of LivingPaymentBillSelectMainActivity and
 * routes taps on its check box and next button to the activity's onViewClicked. The base binding
 * is set up first. Then each required view is looked up in the source view and cast to the field's
 * type; a missing view or a wrong type makes the lookup throw. unbind reverses this: it clears the
 * target, nulls every field, detaches the two click listeners and then hands over to the base
 * unbind, so a binding can be cleared only once.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentBillSelectMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private LivingPaymentBillSelectMainActivity target;

  /**
   * Kept so unbind can remove the listener set on the select-all check box.
   */
  private View cxView;

  private View nextView;

  public LivingPaymentBillSelectMainActivity_ViewBinding(LivingPaymentBillSelectMainActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentBillSelectMainActivity_ViewBinding(final LivingPaymentBillSelectMainActivity target,
      View source) {
    // The base class binds its own views before this class fills in the screen's fields.
    super(target, source);

    this.target = target;

    target.activityPaymentS2Recycler = Utils.findRequiredViewAsType(source, R.id.activity_payment_s2_recycler, "field 'activityPaymentS2Recycler'", RecyclerView.class);
    View view;
    // The description names both the field and the handler, so a lookup failure message says what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.activity_payment_s2_cx, "field 'activityPaymentS2Cx' and method 'onViewClicked'");
    target.activityPaymentS2Cx = Utils.castView(view, R.id.activity_payment_s2_cx, "field 'activityPaymentS2Cx'", CheckBox.class);
    cxView = view;
    // Both click listeners call the same onViewClicked, which has to tell the two sources apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityPaymentS2TotalAmountTv = Utils.findRequiredViewAsType(source, R.id.activity_payment_s2_total_amountTv, "field 'activityPaymentS2TotalAmountTv'", TextView.class);
    target.activityPaymentS2SelectedTv = Utils.findRequiredViewAsType(source, R.id.activity_payment_s2_selectedTv, "field 'activityPaymentS2SelectedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_payment_s2_nextTv, "field 'activityPaymentS2NextTv' and method 'onViewClicked'");
    target.activityPaymentS2NextTv = Utils.castView(view, R.id.activity_payment_s2_nextTv, "field 'activityPaymentS2NextTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four step indicators (each a frame, an icon and a label) and the connector views between
    // neighbouring steps are bound without listeners.
    target.frame_step1 = Utils.findRequiredViewAsType(source, R.id.frame_step1, "field 'frame_step1'", FrameLayout.class);
    target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
    target.tv_step1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_step1'", TextView.class);
    target.view1_right = Utils.findRequiredView(source, R.id.view1_right, "field 'view1_right'");
    target.view2_left = Utils.findRequiredView(source, R.id.view2_left, "field 'view2_left'");
    target.frame_step2 = Utils.findRequiredViewAsType(source, R.id.frame_step2, "field 'frame_step2'", FrameLayout.class);
    target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
    target.tv_step2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tv_step2'", TextView.class);
    target.view2_right = Utils.findRequiredView(source, R.id.view2_right, "field 'view2_right'");
    target.view3_left = Utils.findRequiredView(source, R.id.view3_left, "field 'view3_left'");
    target.frame_step3 = Utils.findRequiredViewAsType(source, R.id.frame_step3, "field 'frame_step3'", FrameLayout.class);
    target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
    target.tv_step3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tv_step3'", TextView.class);
    target.view3_right = Utils.findRequiredView(source, R.id.view3_right, "field 'view3_right'");
    target.view4_left = Utils.findRequiredView(source, R.id.view4_left, "field 'view4_left'");
    target.frame_step4 = Utils.findRequiredViewAsType(source, R.id.frame_step4, "field 'frame_step4'", FrameLayout.class);
    target.iv_step4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'iv_step4'", ImageView.class);
    target.tv_step4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tv_step4'", TextView.class);
  }

  @Override
  public void unbind() {
    LivingPaymentBillSelectMainActivity target = this.target;
    // A second unbind on the same binding fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityPaymentS2Recycler = null;
    target.activityPaymentS2Cx = null;
    target.activityPaymentS2TotalAmountTv = null;
    target.activityPaymentS2SelectedTv = null;
    target.activityPaymentS2NextTv = null;
    target.frame_step1 = null;
    target.iv_step1 = null;
    target.tv_step1 = null;
    target.view1_right = null;
    target.view2_left = null;
    target.frame_step2 = null;
    target.iv_step2 = null;
    target.tv_step2 = null;
    target.view2_right = null;
    target.view3_left = null;
    target.frame_step3 = null;
    target.iv_step3 = null;
    target.tv_step3 = null;
    target.view3_right = null;
    target.view4_left = null;
    target.frame_step4 = null;
    target.iv_step4 = null;
    target.tv_step4 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    cxView.setOnClickListener(null);
    cxView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The base binding is cleared last, after this class has released its own fields.
    super.unbind();
  }
}
