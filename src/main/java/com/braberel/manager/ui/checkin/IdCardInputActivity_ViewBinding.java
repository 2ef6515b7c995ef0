/*
 * Generated view binding for IdCardInputActivity. The constructor binds the ID-card EditText and
 * the commit TextView, and routes commit taps through a debouncing listener to onViewClicked.
 * unbind clears those fields, detaches the listener and then defers to the base binding; a second
 * call throws.
 */
package com.braberel.manager.ui.checkin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class IdCardInputActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private IdCardInputActivity target;

    private View tvCommitView;

    /**
     * Uses the window's decor view as the lookup root when no source view is supplied.
     */
    public IdCardInputActivity_ViewBinding(IdCardInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdCardInputActivity_ViewBinding(IdCardInputActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        View view;
        // One lookup serves both the field and the click handler, so the error message names both
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        // castView fails with a message naming tvCommit if the view is not a TextView.
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        // Debouncing stops a quick double tap from opening the visitation screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        IdCardInputActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etIdCard = null;
        target.tvCommit = null;

        // Removing the listener drops the view's reference back to the activity.
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;

        super.unbind();
    }
}
