/*
 * Extends the base fragment binding by wiring the filter button, through a debounced listener, to
 * the fragment's filter method. unbind detaches that listener and then lets the superclass clear
 * its own bindings.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class SharedParkingAllFragment_ViewBinding extends SharedParkingFragment_ViewBinding {
    private SharedParkingAllFragment target;

    private View view2131296652;

    public SharedParkingAllFragment_ViewBinding(final SharedParkingAllFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
        view2131296652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296652.setOnClickListener(null);
        view2131296652 = null;

        // Runs after this class's own listener is removed.
        super.unbind();
    }
}
