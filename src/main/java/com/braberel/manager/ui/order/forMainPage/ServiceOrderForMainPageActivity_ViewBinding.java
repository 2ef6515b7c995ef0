/*
 * Binds the views of ServiceOrderForMainPageActivity by id from a source view and clears them
 * again on unbind, following the ButterKnife binding pattern. The one-argument constructor uses
 * the activity window's decor view as the source, and the superclass binds the base activity's
 * views first. The search bar also gets a debounced click listener that calls search(), and the
 * view is kept in searchBarView so that unbind can remove that listener. unbind clears each bound
 * field on the activity and then hands over to the superclass.
 */
package com.braberel.manager.ui.order.forMainPage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class ServiceOrderForMainPageActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private ServiceOrderForMainPageActivity target;

    public ServiceOrderForMainPageActivity_ViewBinding(ServiceOrderForMainPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceOrderForMainPageActivity_ViewBinding(ServiceOrderForMainPageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws with the given field description if the view is missing from
        // the source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "field 'searchBar' and method 'search'");
        target.searchBar = view;
        searchBarView = view;
        // The debouncing listener forwards a tap to search() on the bound activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        target.sortButton = Utils.findRequiredView(source, com.braberel.manager.R.id.button_sort, "field 'sortButton'");
        target.filterViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.filter_container, "field 'filterViewContainer'", FrameLayout.class);
        target.sortViewContainer = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.sort_container, "field 'sortViewContainer'", FrameLayout.class);
    }

    private View searchBarView;

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind call reaches the
        // IllegalStateException instead of clearing the fields again.
        ServiceOrderForMainPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.searchBar = null;
        target.sortButton = null;
        target.filterViewContainer = null;

        target.sortViewContainer = null;

        // The listener is removed through the stored view, because the activity's searchBar field
        // has already been set to null.
        searchBarView.setOnClickListener(null);
        searchBarView = null;

        super.unbind();
    }
}
