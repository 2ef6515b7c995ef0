/*
 * Binds the fragment's recyclerView and refreshLayout fields to views found under an inflated
 * root, and clears them again on unbind. Utils.findRequiredViewAsType throws when an id is missing
 * or the view has the wrong type.
 */
package com.braberel.manager.ui.businessorder.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wishare.butlerforbaju.R;

public class NewBusinessOrderFragment_ViewBinding implements Unbinder {
    private NewBusinessOrderFragment target;

    public NewBusinessOrderFragment_ViewBinding(NewBusinessOrderFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewBusinessOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call hits the null check and
        // throws.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
