/*
 * Binds the text-entry base activity's edit text, counter and confirm button to its layout, on top
 * of the title activity's binding. The constructor resolves each required view and sends
 * confirm-button clicks to the activity's confirm method. unbind clears the three fields and the
 * listener, then hands off to the parent.
 */
package com.braberel.manager.ui.owners.view.management;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class OperationBaseActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private OperationBaseActivity target;

    private View view7f090172;

    /**
     * This convenience constructor binds against the window's decor view, so views anywhere in the
     * activity window can be found.
     */
    public OperationBaseActivity_ViewBinding(OperationBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperationBaseActivity_ViewBinding(final OperationBaseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.inputNumView = Utils.findRequiredViewAsType(source, R.id.input_num, "field 'inputNumView'", TextView.class);
        // One lookup serves both the confirmButton field and the confirm handler; castView then
        // checks the view's type for the field.
        view = Utils.findRequiredView(source, R.id.button_confirm, "field 'confirmButton' and method 'confirm'");
        target.confirmButton = Utils.castView(view, R.id.button_confirm, "field 'confirmButton'", TextView.class);
        // The button is kept in a field so unbind can detach its listener.
        view7f090172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        OperationBaseActivity target = this.target;
        // A null target means bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.inputNumView = null;
        target.confirmButton = null;

        // Removing the listener drops the button's reference back to the activity.
        view7f090172.setOnClickListener(null);
        view7f090172 = null;

        super.unbind();
    }
}
