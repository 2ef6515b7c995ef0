/*
 * Binds eighteen fields of the visitor check-in form by view id and attaches eleven click
 * listeners that forward to form methods such as pickInfo, selectMale, scanPlate and commit. Six
 * of the clickable views are also stored in fields. Five others, including the address row and the
 * submit button, are held only in the private view fields so their listeners can be removed later.
 * Every lookup is required, so the layout must already be set when the constructor runs. unbind
 * clears the fields, then the listeners, then the base bindings.
 */
package com.braberel.manager.ui.checkin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class VisitorMarkActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind. Null means the bindings have been released.
   */
  private VisitorMarkActivity target;

  /**
   * Each of these holds one view that received a click listener, so that unbind can remove it.
   */
  private View viewbd3;

  private View viewbd4;

  private View viewbd5;

  private View viewc19;

  private View viewc00;

  private View viewc01;

  private View viewc02;

  private View viewc03;

  private View viewc04;

  private View viewc05;

  private View viewc06;

  public VisitorMarkActivity_ViewBinding(VisitorMarkActivity target) {
    // The decor view is the root for all lookups, so ids inside the activity's content view
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorMarkActivity_ViewBinding(final VisitorMarkActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails, naming the quoted description, if the id is absent or the view has
    // a different type.
    target.visAddInfo = Utils.findRequiredViewAsType(source, R.id.vis_add_info, "field 'visAddInfo'", TextView.class);
    View view;
    // Views that are both stored and clickable use a plain lookup followed by a cast, because the
    // same view object also receives the listener.
    view = Utils.findRequiredView(source, R.id.vis_info, "field 'visInfo' and method 'pickInfo'");
    target.visInfo = Utils.castView(view, R.id.vis_info, "field 'visInfo'", TextView.class);
    viewbd3 = view;
    // Each click is debounced and then forwarded to the target's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickInfo();
      }
    });
    target.visType = Utils.findRequiredViewAsType(source, R.id.vis_type, "field 'visType'", TextView.class);
    // The male and female views route to separate methods, selectMale and selectFemale.
    view = Utils.findRequiredView(source, R.id.sex_male, "field 'sexMale' and method 'selectMale'");
    target.sexMale = Utils.castView(view, R.id.sex_male, "field 'sexMale'", TextView.class);
    viewbd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMale();
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_female, "field 'sexFemale' and method 'selectFemale'");
    target.sexFemale = Utils.castView(view, R.id.sex_female, "field 'sexFemale'", TextView.class);
    viewbd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFemale();
      }
    });
    target.visNum = Utils.findRequiredViewAsType(source, R.id.vis_num, "field 'visNum'", EditText.class);
    target.visId = Utils.findRequiredViewAsType(source, R.id.vis_id, "field 'visId'", EditText.class);
    target.showMemo = Utils.findRequiredViewAsType(source, R.id.show_memo, "field 'showMemo'", TextView.class);
    // The vehicle image starts plate scanning through scanPlate, and the ID image below starts ID
    // scanning through scanIdNum.
    view = Utils.findRequiredView(source, R.id.check_vehicle, "field 'check_vehicle' and method 'scanPlate'");
    target.check_vehicle = Utils.castView(view, R.id.check_vehicle, "field 'check_vehicle'", ImageView.class);
    viewc19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanPlate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_scan, "field 'iv_idcard_scan' and method 'scanIdNum'");
    target.iv_idcard_scan = Utils.castView(view, R.id.iv_idcard_scan, "field 'iv_idcard_scan'", ImageView.class);
    viewc00 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanIdNum();
      }
    });
    target.show_province_name1 = Utils.findRequiredViewAsType(source, R.id.show_province_name1, "field 'show_province_name1'", TextView.class);
    target.input_car_num1 = Utils.findRequiredViewAsType(source, R.id.input_car_num1, "field 'input_car_num1'", EditText.class);
    target.person_layout = Utils.findRequiredViewAsType(source, R.id.person_layout, "field 'person_layout'", LinearLayout.class);
    target.visitor_vehicle_view = Utils.findRequiredViewAsType(source, R.id.visitor_vehicle_view, "field 'visitor_vehicle_view'", LinearLayout.class);
    // The host row is a layout that is both kept in a field and calls sendHostCall when tapped.
    view = Utils.findRequiredView(source, R.id.visitor_person_layout, "field 'visitor_person_layout' and method 'sendHostCall'");
    target.visitor_person_layout = Utils.castView(view, R.id.visitor_person_layout, "field 'visitor_person_layout'", LinearLayout.class);
    viewc01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendHostCall();
      }
    });
    // The field names and ids differ here: rl_visitor_id_card binds to vis_id_layout and
    // rl_visitor_mobile to rl_vis_mobile. Renaming either id in the layout breaks these lookups.
    target.rl_visitor_id_card = Utils.findRequiredViewAsType(source, R.id.vis_id_layout, "field 'rl_visitor_id_card'", RelativeLayout.class);
    target.rl_visitor_mobile = Utils.findRequiredViewAsType(source, R.id.rl_vis_mobile, "field 'rl_visitor_mobile'", RelativeLayout.class);
    // From here on the views get no field. Only the listener is attached, and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.visitor_address_layout, "method 'pickAddress'");
    viewc02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_memo, "method 'pickMemo'");
    viewc03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickMemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor_goal_layout, "method 'getGoal'");
    viewc04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGoal();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_province_name_btn1, "method 'getProvince'");
    viewc05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getProvince();
      }
    });
    // The submit view forwards to commit, the last listener bound.
    view = Utils.findRequiredView(source, R.id.sign_commit_btn, "method 'commit'");
    viewc06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorMarkActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no views after unbind.
    target.visAddInfo = null;
    target.visInfo = null;
    target.visType = null;
    target.sexMale = null;
    target.nameEdit = null;
    target.sexFemale = null;
    target.visNum = null;
    target.visId = null;
    target.showMemo = null;
    target.check_vehicle = null;
    target.iv_idcard_scan = null;
    target.show_province_name1 = null;
    target.input_car_num1 = null;
    target.person_layout = null;
    target.visitor_vehicle_view = null;
    target.visitor_person_layout = null;
    target.rl_visitor_id_card = null;
    target.rl_visitor_mobile = null;

    // Listeners are removed in the order they were attached, and each holder is cleared right
    // after.
    viewbd3.setOnClickListener(null);
    viewbd3 = null;
    viewbd4.setOnClickListener(null);
    viewbd4 = null;
    viewbd5.setOnClickListener(null);
    viewbd5 = null;
    viewc19.setOnClickListener(null);
    viewc19 = null;
    viewc00.setOnClickListener(null);
    viewc00 = null;
    viewc01.setOnClickListener(null);
    viewc01 = null;
    viewc02.setOnClickListener(null);
    viewc02 = null;
    viewc03.setOnClickListener(null);
    viewc03 = null;
    viewc04.setOnClickListener(null);
    viewc04 = null;
    viewc05.setOnClickListener(null);
    viewc05 = null;
    viewc06.setOnClickListener(null);
    viewc06 = null;

    // The base class clears its own bindings after this class has finished.
    super.unbind();
  }
}
