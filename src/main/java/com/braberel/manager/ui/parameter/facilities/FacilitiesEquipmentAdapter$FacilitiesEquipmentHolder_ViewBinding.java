/*
 * Binds the five TextViews of an adapter row holder from its item view, failing with an exception
 * that names the field if any id is missing. unbind nulls those fields. It throws on a second call
 * because the target reference is cleared the first time.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;

@UiThread
public class FacilitiesEquipmentAdapter$FacilitiesEquipmentHolder_ViewBinding implements Unbinder {

    private FacilitiesEquipmentAdapter.FacilitiesEquipmentHolder target;

    @UiThread
    public FacilitiesEquipmentAdapter$FacilitiesEquipmentHolder_ViewBinding(FacilitiesEquipmentAdapter.FacilitiesEquipmentHolder target, View source) {
        this.target = target;
        target.tvParameterName = Utils.findRequiredViewAsType(source, R.id.tv_parameter_name, "field 'tvParameterName'", TextView.class);
        target.tvLatestTime = Utils.findRequiredViewAsType(source, R.id.tv_latest_time, "field 'tvLatestTime'", TextView.class);
        target.tvResponseMan = Utils.findRequiredViewAsType(source, R.id.tv_response_man, "field 'tvResponseMan'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    }

    @Override
    public void unbind() {
        FacilitiesEquipmentAdapter.FacilitiesEquipmentHolder target = this.target;
        // The target is cleared on the first unbind, so reaching this check with null means the
        // bindings were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvParameterName = null;
        target.tvLatestTime = null;
        target.tvResponseMan = null;
        target.tvStatus = null;
        target.tv_location = null;
    }
}
