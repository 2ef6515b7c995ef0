/*
 * Assigns SharedParkingActivity's SegmentTabLayout and sends search-bar clicks to its search
 * method, on top of the base class's title bindings. unbind clears the field and removes the click
 * listener, then lets the base class unbind.
 */
package com.braberel.manager.ui.sharedparking;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.flyco.tablayout.androidx.SegmentTabLayout;
import com.wishare.butlerforbaju.R;

/** Binds the tab bar and the search-bar click of SharedParkingActivity on top of the base title binding. */
public class SharedParkingActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private SharedParkingActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View searchBar;

    public SharedParkingActivity_ViewBinding(SharedParkingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharedParkingActivity_ViewBinding(final SharedParkingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        // Throws if search_bar is absent; the message names the 'search' method that needed it.
        searchBar = Utils.findRequiredView(source, R.id.search_bar, "method 'search'");
        // The debouncing listener drops repeat clicks until the main thread has handled the first
        // one, so a double tap does not start search twice.
        searchBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SharedParkingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        searchBar.setOnClickListener(null);
        searchBar = null;

        super.unbind();
    }
}
