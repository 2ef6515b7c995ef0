/*
 * Connects PatrolDetailActivity's annotated fields to their views and its onClick method to the
 * two name views. The constructors look up each required view by ID in the given source view,
 * which defaults to the activity's window decor view. unbind undoes this work and can succeed only
 * once per binding.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.RikimaruTextView;

public class PatrolDetailActivity_ViewBinding implements Unbinder {
  private PatrolDetailActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f090d51;

  private View view7f090d55;

  public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail with an exception naming the field when an ID
   * is missing from the layout or has the wrong type.
   */
  public PatrolDetailActivity_ViewBinding(final PatrolDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvPatrolDate = Utils.findRequiredViewAsType(source, R.id.tv_patrol_date, "field 'tvPatrolDate'", RikimaruTextView.class);
    target.tvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'tvPatrolType'", RikimaruTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_patrol_charger_name, "field 'tvPatrolChargerName' and method 'onClick'");
    target.tvPatrolChargerName = Utils.castView(view, R.id.tv_patrol_charger_name, "field 'tvPatrolChargerName'", TextView.class);
    view7f090d51 = view;
    // The debouncing listener drops rapid repeat taps before forwarding them to the activity's
    // shared onClick, which tells the views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPatrolFinishtime = Utils.findRequiredViewAsType(source, R.id.tv_patrol_finishtime, "field 'tvPatrolFinishtime'", RikimaruTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_patrol_executor_name, "field 'tvPatrolExecutorName' and method 'onClick'");
    target.tvPatrolExecutorName = Utils.castView(view, R.id.tv_patrol_executor_name, "field 'tvPatrolExecutorName'", TextView.class);
    view7f090d55 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.imageParent = Utils.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", RelativeLayout.class);
    target.llPanel = Utils.findRequiredViewAsType(source, R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.svDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'svDetail'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PatrolDetailActivity target = this.target;
    // A second call fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPatrolDate = null;
    target.tvPatrolType = null;
    target.tvPatrolChargerName = null;
    target.tvPatrolFinishtime = null;
    target.tvPatrolExecutorName = null;
    target.tvRemark = null;
    target.imageLayout = null;
    target.imageParent = null;
    target.llPanel = null;
    target.llPoint = null;
    target.svDetail = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f090d51.setOnClickListener(null);
    view7f090d51 = null;
    view7f090d55.setOnClickListener(null);
    view7f090d55 = null;
  }
}
