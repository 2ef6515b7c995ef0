/*
 * Assigns ParkingInstructionActivity's PhotoView to its photoView field after the base class binds
 * the title views. unbind clears that field before handing back to the base class.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

/** Binds the instruction image of ParkingInstructionActivity on top of the base title binding. */
public class ParkingInstructionActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private ParkingInstructionActivity target;

    public ParkingInstructionActivity_ViewBinding(ParkingInstructionActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ParkingInstructionActivity_ViewBinding(ParkingInstructionActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if photo_view is missing or is not a PhotoView.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ParkingInstructionActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.photoView = null;
        super.unbind();
    }
}
