/*
 * Holds the view bindings for the maintenance tab. The constructor assigns the fragment's nine
 * view fields by layout ID. It also attaches click listeners to the carer line and the
 * last-maintenance row, and both listeners forward to the fragment's onClick. unbind clears the
 * fields and removes both listeners.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.RikimaruTextView;

public class ParameterFragmentTab3_ViewBinding implements Unbinder {
  private ParameterFragmentTab3 target;

  /**
   * References kept only so unbind can remove the listeners it added.
   */
  private View chargerNameTelView;
  private View lastMaintenanceTimeView;

  public ParameterFragmentTab3_ViewBinding(final ParameterFragmentTab3 target, View source) {
    this.target = target;

    View view;
    // The carer line is both a field and a click target. It is looked up once, then cast, so the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_charger_name_tel, "field 'tvChargerNameTel' and method 'onClick'");
    target.tvChargerNameTel = Utils.castView(view, R.id.tv_charger_name_tel, "field 'tvChargerNameTel'", RikimaruTextView.class);
    chargerNameTelView = view;
    // Forwards to onClick. ButterKnife's debouncing listener drops repeated clicks that arrive
    // before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", RikimaruTextView.class);
    target.tvStarttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tvStarttime'", RikimaruTextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", RikimaruTextView.class);
    target.tvCycletime = Utils.findRequiredViewAsType(source, R.id.tv_cycletime, "field 'tvCycletime'", RikimaruTextView.class);
    target.tvPlanetime = Utils.findRequiredViewAsType(source, R.id.tv_planetime, "field 'tvPlanetime'", RikimaruTextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", RikimaruTextView.class);
    target.llCare = Utils.findRequiredViewAsType(source, R.id.ll_care, "field 'llCare'", LinearLayout.class);
    target.ntMaintType = Utils.findRequiredViewAsType(source, R.id.nt_maint_type, "field 'ntMaintType'", RikimaruTextView.class);
    // The last-maintenance row has no field, only a click handler. It must still exist in the
    // layout, or the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_last_maintenance_time, "method 'onClick'");
    lastMaintenanceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParameterFragmentTab3 target = this.target;
    // A second unbind throws, because target is set to null before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargerNameTel = null;
    target.tvCompany = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.tvCycletime = null;
    target.tvPlanetime = null;
    target.tvLastTime = null;
    target.llCare = null;
    target.ntMaintType = null;

    // Removing the listeners stops the views from calling onClick on the fragment after unbinding.
    chargerNameTelView.setOnClickListener(null);
    chargerNameTelView = null;
    lastMaintenanceTimeView.setOnClickListener(null);
    lastMaintenanceTimeView = null;
  }
}
