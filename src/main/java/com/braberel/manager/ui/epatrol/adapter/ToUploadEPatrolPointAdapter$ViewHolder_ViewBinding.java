/*
 * Wires the views of a ToUploadEPatrolPointAdapter row holder in ButterKnife's binding style. The
 * constructor looks up five required views in the row and assigns them to the holder's fields.
 * unbind clears those fields and the stored target, and may run only once per binding.
 */
package com.braberel.manager.ui.epatrol.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class ToUploadEPatrolPointAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ToUploadEPatrolPointAdapter.ViewHolder target;

    /**
     * Each lookup fails immediately if a view with the id is missing or has the wrong type. The
     * description string names the field in that failure message.
     */
    public ToUploadEPatrolPointAdapter$ViewHolder_ViewBinding(ToUploadEPatrolPointAdapter.ViewHolder target, View source) {
        this.target = target;

        target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
        target.bluetoothView = Utils.findRequiredViewAsType(source, R.id.bluetooth_number, "field 'bluetoothView'", TextView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.patrol_location, "field 'locationView'", TextView.class);
        target.routeView = Utils.findRequiredViewAsType(source, R.id.patrol_route, "field 'routeView'", TextView.class);
        target.layout_device_id = Utils.findRequiredViewAsType(source, R.id.layout_device_id, "field 'layout_device_id'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ToUploadEPatrolPointAdapter.ViewHolder target = this.target;
        // A second call to unbind throws, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the holder.
        this.target = null;

        target.timeView = null;
        target.bluetoothView = null;
        target.locationView = null;
        target.routeView = null;
        target.layout_device_id = null;
    }
}
