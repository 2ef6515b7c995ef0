/*
 * Binds SearchPatrolPointActivity to its layout. It finds the condition input view and the
 * recycler view by id and stores them in the activity's fields. It also attaches a debounced click
 * listener to the cancel button that calls cancel(). The one-argument constructor uses the
 * window's decor view as the search root. unbind() clears the same fields and listener.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.conditionInputView.ConditionInputView;

public class SearchPatrolPointActivity_ViewBinding implements Unbinder {
    private SearchPatrolPointActivity target;

    /**
     * Kept so unbind can detach the click listener from the cancel button.
     */
    private View view7f090168;

    public SearchPatrolPointActivity_ViewBinding(SearchPatrolPointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchPatrolPointActivity_ViewBinding(final SearchPatrolPointActivity target, View source) {
        this.target = target;

        View view;
        target.conditionInputView = Utils.findRequiredViewAsType(source, R.id.condition_input_view, "field 'conditionInputView'", ConditionInputView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
        view7f090168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SearchPatrolPointActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionInputView = null;
        target.recyclerView = null;

        view7f090168.setOnClickListener(null);
        view7f090168 = null;
    }
}
