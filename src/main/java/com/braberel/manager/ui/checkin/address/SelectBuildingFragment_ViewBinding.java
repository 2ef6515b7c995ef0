/*
 * Looks up the fragment's four view fields in the inflated layout by id, and
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls those fields
 * and may run only once per binding.
 */
package com.braberel.manager.ui.checkin.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class SelectBuildingFragment_ViewBinding implements Unbinder {
  private SelectBuildingFragment target;

  public SelectBuildingFragment_ViewBinding(SelectBuildingFragment target, View source) {
    this.target = target;

    target.tool_return_btn = Utils.findRequiredViewAsType(source, R.id.tool_return_btn, "field 'tool_return_btn'", LinearLayout.class);
    target.room_list = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.room_list, "field 'room_list'", ListView.class);
    target.sort_view_parent = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.sort_view_parent, "field 'sort_view_parent'", RelativeLayout.class);
    target.show_first_pin = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.show_first_pin, "field 'show_first_pin'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectBuildingFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_return_btn = null;
    target.room_list = null;
    target.sort_view_parent = null;
    target.show_first_pin = null;
  }
}
