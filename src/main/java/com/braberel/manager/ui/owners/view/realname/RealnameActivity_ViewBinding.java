/*
 * Wires RealnameActivity's ButterKnife fields and search-bar click handler to views found under
 * the given root, and clears them again on unbind. Both view lookups are required, so a missing
 * tab_layout or view_pager fails during binding rather than later.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class RealnameActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private RealnameActivity target;

    private View view7f090a70;

    @UiThread
    public RealnameActivity_ViewBinding(RealnameActivity target) {
        // For an activity, the root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealnameActivity_ViewBinding(final RealnameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.search_bar, "method 'goSearch'");
        view7f090a70 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so
        // rapid taps on the search bar call goSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSearch();
            }
        });
    }

    @Override
    public void unbind() {
        RealnameActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        view7f090a70.setOnClickListener(null);
        view7f090a70 = null;

        super.unbind();
    }
}
