/*
 * Connects the base-info fragment's fields to the views of its inflated layout and routes five
 * views' clicks to its handler methods. The constructor looks up each id in the given root, checks
 * the view's type and assigns it. For clickable views it also keeps the view so that unbind can
 * detach the listener. unbind clears every field and listener and may run only once per binding;
 * after that the fragment's view fields are null.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailBaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private DecorationDetailBaseInfoFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the constructor sets each
   * one once.
   */
  private View tvCompileClickView;

  private View layoutCostClickView;

  private View llDecorationLogClickView;

  private View tvCheckClickView;

  private View tvAcceptanceClickView;

  public DecorationDetailBaseInfoFragment_ViewBinding(final DecorationDetailBaseInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.ntAddress = Utils.findRequiredViewAsType(source, R.id.nt_address, "field 'ntAddress'", NormalTextItemLayout.class);
    target.ntUserInfo = Utils.findRequiredViewAsType(source, R.id.nt_user_info, "field 'ntUserInfo'", NormalTextItemLayout.class);
    target.ntStartDate = Utils.findRequiredViewAsType(source, R.id.nt_start_date, "field 'ntStartDate'", NormalTextItemLayout.class);
    target.ntEndDate = Utils.findRequiredViewAsType(source, R.id.nt_end_date, "field 'ntEndDate'", NormalTextItemLayout.class);
    target.ntMode = Utils.findRequiredViewAsType(source, R.id.nt_mode, "field 'ntMode'", NormalTextItemLayout.class);
    target.ntFee = Utils.findRequiredViewAsType(source, R.id.nt_fee, "field 'ntFee'", NormalTextItemLayout.class);
    // Shared temporary for views that are both stored in a field and given a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_compile, "field 'tvCompile' and method 'onCompileClick'");
    target.tvCompile = Utils.castView(view, R.id.tv_compile, "field 'tvCompile'", TextView.class);
    tvCompileClickView = view;
    // DebouncingOnClickListener drops a rapid second click while the first is still being handled,
    // so the edit screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompileClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_cost, "field 'layout_cost' and method 'onCostViewClicked'");
    target.layout_cost = Utils.castView(view, R.id.layout_cost, "field 'layout_cost'", NormalTextItemLayout.class);
    layoutCostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCostViewClicked();
      }
    });
    target.ntRealStartDate = Utils.findRequiredViewAsType(source, R.id.nt_real_start_date, "field 'ntRealStartDate'", NormalTextItemLayout.class);
    target.ntRealEndDate = Utils.findRequiredViewAsType(source, R.id.nt_real_end_date, "field 'ntRealEndDate'", NormalTextItemLayout.class);
    target.ntStage = Utils.findRequiredViewAsType(source, R.id.nt_stage, "field 'ntStage'", NormalTextItemLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_decoration_log, "field 'llDecorationLog' and method 'onViewClicked'");
    target.llDecorationLog = Utils.castView(view, R.id.ll_decoration_log, "field 'llDecorationLog'", LinearLayout.class);
    llDecorationLogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Check and acceptance both call checkOrAcceptance with the clicked view, whose id picks the
    // branch.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'checkOrAcceptance'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrAcceptance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acceptance, "field 'tvAcceptance' and method 'checkOrAcceptance'");
    target.tvAcceptance = Utils.castView(view, R.id.tv_acceptance, "field 'tvAcceptance'", TextView.class);
    tvAcceptanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrAcceptance(p0);
      }
    });
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    // The timeline lines are declared as plain View, so only the lookup is needed, with no cast.
    target.vLineStart = Utils.findRequiredView(source, R.id.v_line_start, "field 'vLineStart'");
    target.vLineMiddle = Utils.findRequiredView(source, R.id.v_line_middle, "field 'vLineMiddle'");
    target.vLineEnd = Utils.findRequiredView(source, R.id.v_line_end, "field 'vLineEnd'");
  }

  @Override
  public void unbind() {
    DecorationDetailBaseInfoFragment target = this.target;
    // A second unbind throws instead of passing silently, since target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields lets the destroyed view tree be collected while the fragment itself
    // lives on.
    target.ntAddress = null;
    target.ntUserInfo = null;
    target.ntStartDate = null;
    target.ntEndDate = null;
    target.ntMode = null;
    target.ntFee = null;
    target.tvCompile = null;
    target.refreshLayout = null;
    target.layout_cost = null;
    target.ntRealStartDate = null;
    target.ntRealEndDate = null;
    target.ntStage = null;
    target.tvFeedback = null;
    target.llDecorationLog = null;
    target.tvCheck = null;
    target.tvAcceptance = null;
    target.llButtons = null;
    target.vLineStart = null;
    target.vLineMiddle = null;
    target.vLineEnd = null;

    // Removing the listeners stops the views from holding a reference back to the fragment.
    tvCompileClickView.setOnClickListener(null);
    tvCompileClickView = null;
    layoutCostClickView.setOnClickListener(null);
    layoutCostClickView = null;
    llDecorationLogClickView.setOnClickListener(null);
    llDecorationLogClickView = null;
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
    tvAcceptanceClickView.setOnClickListener(null);
    tvAcceptanceClickView = null;
  }
}
