/*
 * Holds the view bindings for the patrol tab. The constructor assigns the fragment's five view
 * fields by layout ID, and unbind clears them again. findRequiredViewAsType fails immediately if
 * an ID is missing from the layout or the view has a different type, so any layout change must
 * keep these IDs and types.
 */
package com.braberel.manager.ui.parameter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.RikimaruTextView;

public class ParameterFragmentTab2_ViewBinding implements Unbinder {
  private ParameterFragmentTab2 target;

  public ParameterFragmentTab2_ViewBinding(ParameterFragmentTab2 target, View source) {
    this.target = target;

    target.tvPatrolCycle = Utils.findRequiredViewAsType(source, R.id.tv_patrol_cycle, "field 'tvPatrolCycle'", RikimaruTextView.class);
    target.tvPatroDate = Utils.findRequiredViewAsType(source, R.id.tv_patro_date, "field 'tvPatroDate'", RikimaruTextView.class);
    target.tvPatrolContent = Utils.findRequiredViewAsType(source, R.id.tv_patrol_content, "field 'tvPatrolContent'", RikimaruTextView.class);
    target.tvPanelContent = Utils.findRequiredViewAsType(source, R.id.tv_panel_content, "field 'tvPanelContent'", RikimaruTextView.class);
    target.llPtrol = Utils.findRequiredViewAsType(source, R.id.ll_ptrol, "field 'llPtrol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParameterFragmentTab2 target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed view tree.
    target.tvPatrolCycle = null;
    target.tvPatroDate = null;
    target.tvPatrolContent = null;
    target.tvPanelContent = null;
    target.llPtrol = null;
  }
}
