/*
 * Connects the views of DecorationDetailConstructInfoFragment's layout to its fields and routes
 * their clicks to its handler methods. The constructor finds each id in source and assigns the
 * fragment's fields; a missing view or a view of the wrong type throws at bind time, and the
 * description string names the field or method in that error. Four clickable views are also kept
 * here so unbind can detach their listeners. unbind nulls every target field and may run only
 * once.
 */
package com.braberel.manager.ui.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class DecorationDetailConstructInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DecorationDetailConstructInfoFragment target;

  /**
   * Clickable views are kept separately because unbind clears the fragment's own fields before
   * removing the listeners.
   */
  private View ntConstructionModeView;
  private View ntCompanyNameView;
  private View ntNoDataView;
  private View llNameView;

  public DecorationDetailConstructInfoFragment_ViewBinding(
      final DecorationDetailConstructInfoFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view also needs a click
    // listener.
    view = Utils.findRequiredView(source, R.id.nt_constructionMode, "field 'ntConstructionMode' and method 'onUpdateCompany'");
    target.ntConstructionMode = Utils.castView(view, R.id.nt_constructionMode, "field 'ntConstructionMode'", NormalTextItemLayout.class);
    ntConstructionModeView = view;
    // A debouncing listener drops rapid repeated clicks before calling onUpdateCompany, so the
    // editor is not opened twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateCompany();
      }
    });
    // The company name row calls the same handler as the mode row.
    view = Utils.findRequiredView(source, R.id.nt_company_name, "field 'ntCompanyName' and method 'onUpdateCompany'");
    target.ntCompanyName = Utils.castView(view, R.id.nt_company_name, "field 'ntCompanyName'", NormalTextItemLayout.class);
    ntCompanyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateCompany();
      }
    });
    target.rvBusinessLicense = Utils.findRequiredViewAsType(source, R.id.rv_businessLicense, "field 'rvBusinessLicense'", RecyclerView.class);
    target.rvCertificate = Utils.findRequiredViewAsType(source, R.id.rv_certificate, "field 'rvCertificate'", RecyclerView.class);
    target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", ImageView.class);
    // The placeholder row leads to onNoDataClick, which opens the person editor for adding a new
    // person.
    view = Utils.findRequiredView(source, R.id.nt_no_data, "field 'ntNoData' and method 'onNoDataClick'");
    target.ntNoData = Utils.castView(view, R.id.nt_no_data, "field 'ntNoData'", NormalTextItemLayout.class);
    ntNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDataClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // viewLine is looked up only as a plain View, with no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvName = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tv_name, "field 'tvName'", TextView.class);
    // The name row is bound to the fragment's onClick, which opens the person editor for an
    // existing staff member.
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlHasCode = Utils.findRequiredViewAsType(source, R.id.rl_has_code, "field 'rlHasCode'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.llCompanyDetail = Utils.findRequiredViewAsType(source, R.id.ll_company_detail, "field 'llCompanyDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DecorationDetailConstructInfoFragment target = this.target;
    // Guards against double unbind, which would otherwise find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntConstructionMode = null;
    target.ntCompanyName = null;
    target.rvBusinessLicense = null;
    target.rvCertificate = null;
    target.imgHeadPortrait = null;
    target.ntNoData = null;
    target.tvPhone = null;
    target.viewLine = null;
    target.tvName = null;
    target.llName = null;
    target.rlHasCode = null;
    target.refreshLayout = null;
    target.llCompanyDetail = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    ntConstructionModeView.setOnClickListener(null);
    ntConstructionModeView = null;
    ntCompanyNameView.setOnClickListener(null);
    ntCompanyNameView = null;
    ntNoDataView.setOnClickListener(null);
    ntNoDataView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
  }
}
