/*
 * Binds SharedCarportSearchActivity's input field, clear icon and result list to views under a
 * source view. It also wires the cancel button, through a debounced listener, to the activity's
 * cancel method. It implements Unbinder directly and has no superclass binding. unbind nulls the
 * fields, detaches the listener, and throws if it is called a second time.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;

public class SharedCarportSearchActivity_ViewBinding implements Unbinder {
    private SharedCarportSearchActivity target;

    private View view2131296616;

    public SharedCarportSearchActivity_ViewBinding(SharedCarportSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharedCarportSearchActivity_ViewBinding(final SharedCarportSearchActivity target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.clearInputView = Utils.findRequiredViewAsType(source, R.id.img_clear_input, "field 'clearInputView'", ImageView.class);
        // The list id comes from a different R class than the other ids, matching the activity's
        // own @BindView.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
        // Kept so unbind can remove the cancel listener.
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SharedCarportSearchActivity target = this.target;
        // target is nulled below, so only the first unbind call gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.clearInputView = null;
        target.recyclerView = null;

        view2131296616.setOnClickListener(null);
        view2131296616 = null;
    }
}
