/*
 * Binds SharedCarportActivity's refresh layout and list fields to views found under a source view,
 * and attaches debounced click listeners that call the activity's filter and goSearch methods. It
 * extends the base title/load-view binding, so the superclass binds its own views first. unbind
 * clears this class's fields and listeners, then lets the superclass clear its own; a second
 * unbind call throws.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class SharedCarportActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private SharedCarportActivity target;

    private View view2131296652;
    private View view2131298928;

    /**
     * With no source view given, the activity window's decor view is used, so every id is looked
     * up across the whole window.
     */
    public SharedCarportActivity_ViewBinding(SharedCarportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharedCarportActivity_ViewBinding(final SharedCarportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, rather than leaving a
        // null click target.
        view = Utils.findRequiredView(source, R.id.button_filter, "method 'filter'");
        // Kept so unbind can detach the listener from this exact view.
        view2131296652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filter();
            }
        });
        // search_bar is resolved through com.braberel.manager.R, while the other ids come from the
        // imported R.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "method 'goSearch'");
        view2131298928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSearch();
            }
        });
    }

    @Override
    public void unbind() {
        SharedCarportActivity target = this.target;
        // target doubles as the bound flag: it is nulled below, so a repeated unbind reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        view2131296652.setOnClickListener(null);
        view2131296652 = null;
        view2131298928.setOnClickListener(null);
        view2131298928 = null;

        // Runs last, after this class has released its own fields and listeners.
        super.unbind();
    }
}
