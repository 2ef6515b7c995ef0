/*
 * Binds the activity's annotated view fields to views found under the given root, routes clicks on
 * three views to onViewClicked, and reverses all of it in unbind. The constructor must run after
 * the layout is set, since each lookup throws if its view id is missing from source. Click views
 * are kept in private fields only so that unbind can detach their listeners; the room select
 * layout has no field on the activity and is held only here. unbind may run only once: it nulls
 * target first, so a second call throws.
 */
package com.braberel.manager.ui.livingpayment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class LivingPaymentMainActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the binding as already
   * released.
   */
  private LivingPaymentMainActivity target;

  private View addOwnerView;

  private View nextBtnView;

  private View roomIdSelectLayoutView;

  /**
   * Uses the window's decor view as the root, so views are looked up across the whole window.
   */
  public LivingPaymentMainActivity_ViewBinding(LivingPaymentMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivingPaymentMainActivity_ViewBinding(final LivingPaymentMainActivity target, View source) {
    // The parent binding runs first and binds whatever its own class covers before this class's
    // fields are bound.
    super(target, source);

    this.target = target;

    View view;
    target.actPaymentS1OwnerRecycler = Utils.findRequiredViewAsType(source, R.id.act_payment_s1_owner_recycler, "field 'actPaymentS1OwnerRecycler'", RecyclerView.class);
    // The add owner view is both a field and a click source, so one lookup serves both. castView
    // then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.act_payment_s1_add_owner, "field 'actPaymentS1AddOwner' and method 'onViewClicked'");
    target.actPaymentS1AddOwner = Utils.castView(view, R.id.act_payment_s1_add_owner, "field 'actPaymentS1AddOwner'", LinearLayout.class);
    addOwnerView = view;
    // DebouncingOnClickListener drops taps that arrive too soon after the previous one, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_payment_s1_next_btn, "field 'actPaymentS1NextBtn' and method 'onViewClicked'");
    target.actPaymentS1NextBtn = Utils.castView(view, R.id.act_payment_s1_next_btn, "field 'actPaymentS1NextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityPaymentList = Utils.findRequiredViewAsType(source, R.id.activity_payment_list, "field 'activityPaymentList'", LinearLayout.class);
    target.roomIdSelectTv = Utils.findRequiredViewAsType(source, R.id.act_livingpn_roomId_selectTv, "field 'roomIdSelectTv'", TextView.class);
    target.frame_step1 = Utils.findRequiredViewAsType(source, R.id.frame_step1, "field 'frame_step1'", FrameLayout.class);
    target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
    target.tv_step1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tv_step1'", TextView.class);
    // Connector views are plain View fields, so no cast is needed.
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
    // This view is looked up only for its click listener; the activity holds no field for this
    // layout.
    view = Utils.findRequiredView(source, R.id.act_livingpn_roomId_select_layout, "method 'onViewClicked'");
    roomIdSelectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LivingPaymentMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actPaymentS1OwnerRecycler = null;
    target.actPaymentS1AddOwner = null;
    target.actPaymentS1NextBtn = null;
    target.activityPaymentList = null;
    target.roomIdSelectTv = null;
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

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    addOwnerView.setOnClickListener(null);
    addOwnerView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    roomIdSelectLayoutView.setOnClickListener(null);
    roomIdSelectLayoutView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
