/*
 * Binds the fragment's views by id into its fields and routes clicks on five of them (the two date
 * rows, both mode options and the next button) to the fragment's onClick. It uses ButterKnife's
 * Utils and DebouncingOnClickListener, which drops rapid repeat clicks. The required lookups
 * throw, naming the field, if the layout lacks an id. unbind clears every field and listener and
 * works only once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

public class DecorationBaseInputInfoFragment_ViewBinding implements Unbinder {
  private DecorationBaseInputInfoFragment target;

  /**
   * These views are kept so that unbind can remove the click listeners it set.
   */
  private View ntStartDateView;
  private View ntEndDateView;
  private View tvServiceCenterView;
  private View tvBySelfView;
  private View btnNextView;

  public DecorationBaseInputInfoFragment_ViewBinding(final DecorationBaseInputInfoFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast, stored and then given a
    // listener.
    View view;
    target.ntAddress = Utils.findRequiredViewAsType(source, R.id.nt_address, "field 'ntAddress'", NormalTextItemLayout.class);
    target.ntUserInfo = Utils.findRequiredViewAsType(source, R.id.nt_user_info, "field 'ntUserInfo'", NormalTextItemLayout.class);
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.nt_start_date, "field 'ntStartDate' and method 'onClick'");
    target.ntStartDate = Utils.castView(view, R.id.nt_start_date, "field 'ntStartDate'", NormalTextItemLayout.class);
    ntStartDateView = view;
    // Every click listener forwards to the one onClick, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nt_end_date, "field 'ntEndDate' and method 'onClick'");
    target.ntEndDate = Utils.castView(view, R.id.nt_end_date, "field 'ntEndDate'", NormalTextItemLayout.class);
    ntEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_center, "field 'tvServiceCenter' and method 'onClick'");
    target.tvServiceCenter = Utils.castView(view, R.id.tv_service_center, "field 'tvServiceCenter'", TextView.class);
    tvServiceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_by_self, "field 'tvBySelf' and method 'onClick'");
    target.tvBySelf = Utils.castView(view, R.id.tv_by_self, "field 'tvBySelf'", TextView.class);
    tvBySelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views get no click handling, so they are only looked up and cast.
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.etPickupCharges = Utils.findRequiredViewAsType(source, R.id.et_pickup_charges, "field 'etPickupCharges'", NumberEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlClearFee = Utils.findRequiredViewAsType(source, R.id.rl_clear_fee, "field 'rlClearFee'", RelativeLayout.class);
  }

  /**
   * Fields are nulled before the listeners are removed. Calling unbind a second time throws
   * IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    DecorationBaseInputInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntAddress = null;
    target.ntUserInfo = null;
    target.ntStartDate = null;
    target.ntEndDate = null;
    target.tvServiceCenter = null;
    target.tvBySelf = null;
    target.rlType = null;
    target.etPickupCharges = null;
    target.btnNext = null;
    target.rlClearFee = null;

    // Removing the listeners drops their references to the fragment held by the views.
    ntStartDateView.setOnClickListener(null);
    ntStartDateView = null;
    ntEndDateView.setOnClickListener(null);
    ntEndDateView = null;
    tvServiceCenterView.setOnClickListener(null);
    tvServiceCenterView = null;
    tvBySelfView.setOnClickListener(null);
    tvBySelfView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
