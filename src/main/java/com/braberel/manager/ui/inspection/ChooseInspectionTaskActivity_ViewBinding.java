/*
 * Connects the activity's five view fields to views in the inflated layout, on top of the base
 * class's bindings. The constructor looks up each view by id in source and fails if a view is
 * missing or has the wrong type. unbind clears the same fields and may run only once.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class ChooseInspectionTaskActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private ChooseInspectionTaskActivity target;

    public ChooseInspectionTaskActivity_ViewBinding(ChooseInspectionTaskActivity target) {
        // The window's decor view serves as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseInspectionTaskActivity_ViewBinding(ChooseInspectionTaskActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        target.snTitleView = Utils.findRequiredViewAsType(source, R.id.sn_title, "field 'snTitleView'", TextView.class);
        target.serialNumberView = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumberView'", TextView.class);
        target.connectionStateView = Utils.findRequiredViewAsType(source, R.id.connection_state, "field 'connectionStateView'", TextView.class);
        target.installedLocationView = Utils.findRequiredViewAsType(source, R.id.installed_location, "field 'installedLocationView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseInspectionTaskActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.snTitleView = null;
        target.serialNumberView = null;
        target.connectionStateView = null;
        target.installedLocationView = null;
        target.recyclerView = null;

        // The base fields are released after this class's fields.
        super.unbind();
    }
}
