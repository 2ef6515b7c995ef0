/*
 * Binds the report search fragment's condition input, list and cancel button to its layout, on top
 * of the list fragment's binding. The constructor calls the parent first, then resolves each
 * required view from the source view. The cancel button is wired to the fragment's cancel method.
 * unbind reverses this: it clears the fields and the listener, then calls the parent unbind.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class ReportOwnersSearchFragment_ViewBinding extends OwnersListFragment_ViewBinding {
    private ReportOwnersSearchFragment target;

    private View view7f090168;

    public ReportOwnersSearchFragment_ViewBinding(final ReportOwnersSearchFragment target,
                                                  View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with the quoted description if the view is missing or has a different
        // type.
        target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view7f090168 = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
        // Clicks are filtered for rapid repeats before cancel runs.
        view7f090168.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        ReportOwnersSearchFragment target = this.target;
        // The target reference is nulled on the first unbind, so a repeated call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionInputView = null;
        target.recyclerView = null;

        // The listener is detached so the button stops holding the fragment.
        view7f090168.setOnClickListener(null);
        view7f090168 = null;

        super.unbind();
    }
}
