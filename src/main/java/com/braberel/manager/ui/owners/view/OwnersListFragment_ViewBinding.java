/*
 * Connects an OwnersListFragment to its layout. The constructor finds the required recycler_view
 * in the given root view and stores it on the fragment; unbind clears that reference again.
 */
package com.braberel.manager.ui.owners.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

/**
 * Binds the list's recycler view; subclass bindings add their own views.
 */
public class OwnersListFragment_ViewBinding implements Unbinder {
    private OwnersListFragment target;

    public OwnersListFragment_ViewBinding(OwnersListFragment target, View source) {
        this.target = target;
        // Fails with the field name in its message if the view is missing or of a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OwnersListFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
