/*
 * Binds the staff-info fragment's seven views from its root view and wires the name, phone and
 * add-staff views to the fragment's onClick(View), which picks the action by the clicked view's
 * id. unbind sets every bound field to null, removes the three listeners, and throws if it is
 * called twice.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailBuildersInfoFragment_ViewBinding implements Unbinder {
  private DecorationDetailBuildersInfoFragment target;

  /**
   * The three clickable views are held here because unbind nulls the target's fields first and
   * still needs these views to remove their listeners.
   */
  private View llNameView;

  private View tvPhoneView;

  private View tvAddStaffView;

  public DecorationDetailBuildersInfoFragment_ViewBinding(
      final DecorationDetailBuildersInfoFragment target, View source) {
    this.target = target;

    View view;
    target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", ImageView.class);
    // This id and the refresh layout's id come from a different R class than the others, so the
    // inflated layout must contain views with exactly those ids.
    target.tvName = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tv_name, "field 'tvName'", TextView.class);
    // A missing id or a view of the wrong type fails here with an exception that names the field,
    // so a layout change is caught at bind time.
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, so the fragment's switch can tell which of the three views
        // was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_staff, "field 'tvAddStaff' and method 'onClick'");
    target.tvAddStaff = Utils.castView(view, R.id.tv_add_staff, "field 'tvAddStaff'", TextView.class);
    tvAddStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout and list get no listener here; the fragment sets those up itself in
    // setContent.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DecorationDetailBuildersInfoFragment target = this.target;
    // Setting target to null straight after this check makes any repeat unbind throw instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeadPortrait = null;
    target.tvName = null;
    target.llName = null;
    target.tvPhone = null;
    target.tvAddStaff = null;
    target.refreshLayout = null;
    target.rvList = null;

    llNameView.setOnClickListener(null);
    llNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvAddStaffView.setOnClickListener(null);
    tvAddStaffView = null;
  }
}
