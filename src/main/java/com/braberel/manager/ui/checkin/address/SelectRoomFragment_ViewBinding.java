/*
 * Binds the four view fields of SelectRoomFragment to views found by id in the inflated layout,
 * and clears them again. The constructor fails through findRequiredViewAsType when a view is
 * missing or has another type, naming the field in the message. unbind sets all four fields to
 * null, which is why the fragment's delayed label hide checks for null. A second unbind throws
 * IllegalStateException because the first one clears target.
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

public class SelectRoomFragment_ViewBinding implements Unbinder {
    private SelectRoomFragment target;

    public SelectRoomFragment_ViewBinding(SelectRoomFragment target, View source) {
        this.target = target;

        target.tool_return_btn = Utils.findRequiredViewAsType(source, R.id.tool_return_btn, "field 'tool_return_btn'", LinearLayout.class);
        target.room_list = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.room_list, "field 'room_list'", ListView.class);
        target.sort_view_parent = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.sort_view_parent, "field 'sort_view_parent'", RelativeLayout.class);
        target.show_first_pin = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.show_first_pin, "field 'show_first_pin'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tool_return_btn = null;
        target.room_list = null;
        target.sort_view_parent = null;
        target.show_first_pin = null;
    }
}
