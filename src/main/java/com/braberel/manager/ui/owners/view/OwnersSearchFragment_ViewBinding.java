/*
 * Binds the owner search fragment's condition input, list and cancel button to the inflated
 * layout. It extends the list fragment's binding, so the parent fields are bound first. The
 * constructor looks up each required view in the source view and hooks the cancel click. unbind
 * clears the same fields, detaches the listener and then lets the parent clean up.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class OwnersSearchFragment_ViewBinding extends OwnersListFragment_ViewBinding {
    private OwnersSearchFragment target;

    private View view7f090168;

    public OwnersSearchFragment_ViewBinding(final OwnersSearchFragment target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups use the description string in the error raised when the id is absent or
        // has the wrong type.
        target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view7f090168 = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
        // The debouncing listener filters repeated clicks in quick succession before calling
        // cancel.
        view7f090168.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        OwnersSearchFragment target = this.target;
        // this.target doubles as the bound flag, so a second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionInputView = null;
        target.recyclerView = null;

        // The listener is removed so the button no longer refers back to the fragment.
        view7f090168.setOnClickListener(null);
        view7f090168 = null;

        super.unbind();
    }
}
