/*
 * ButterKnife binding for PatrolPointDetailActivity. It assigns the activity's annotated view
 * fields by id and wires the charger, executor and complete-patrol views to dialCharger,
 * dialExecutor and completePatrol through debouncing listeners that drop rapid repeat taps. The
 * clicked views are kept in fields so unbind can detach their listeners. unbind clears this
 * class's state before the base class's.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.view.RikimaruTextView;

public class PatrolPointDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
  private PatrolPointDetailActivity target;

  private View view7f090d50;

  private View view7f090d62;

  private View view7f090ca6;

  public PatrolPointDetailActivity_ViewBinding(PatrolPointDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolPointDetailActivity_ViewBinding(PatrolPointDetailActivity target, View source) {
    // The base binding handles the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and the quoted
    // description appears in that error.
    target.tvPatrolDate = Utils.findRequiredViewAsType(source, R.id.tv_patrol_date, "field 'tvPatrolDate'", RikimaruTextView.class);
    target.tvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'tvPatrolType'", RikimaruTextView.class);
    target.llPatrolItem = Utils.findRequiredViewAsType(source, R.id.ll_patrol_item, "field 'llPatrolItem'", LinearLayout.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    View view;
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_patrol_charger, "field 'tvPatrolCharger' and method 'dialCharger'");
    target.tvPatrolCharger = Utils.castView(view, R.id.tv_patrol_charger, "field 'tvPatrolCharger'", TextView.class);
    view7f090d50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialCharger();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan_executor, "field 'planExecutorView' and method 'dialExecutor'");
    target.planExecutorView = Utils.castView(view, R.id.tv_plan_executor, "field 'planExecutorView'", TextView.class);
    view7f090d62 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialExecutor();
      }
    });
    // Only a click target; no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_complete_patrol, "method 'completePatrol'");
    view7f090ca6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completePatrol();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching released views. Fields
    // and listeners are then nulled so the views no longer reach the activity.
    PatrolPointDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPatrolDate = null;
    target.tvPatrolType = null;
    target.llPatrolItem = null;
    target.llPoint = null;
    target.tvPatrolCharger = null;
    target.planExecutorView = null;

    view7f090d50.setOnClickListener(null);
    view7f090d50 = null;
    view7f090d62.setOnClickListener(null);
    view7f090d62 = null;
    view7f090ca6.setOnClickListener(null);
    view7f090ca6 = null;

    super.unbind();
  }
}
