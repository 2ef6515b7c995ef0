/*
 * Binds BusApplicationActivity's tab layout and pager fields to the views with the matching ids,
 * and clears them again on unbind. The fields are filled during construction, and each binding can
 * be unbound only once.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class BusApplicationActivity_ViewBinding implements Unbinder {
    private BusApplicationActivity target;

    public BusApplicationActivity_ViewBinding(BusApplicationActivity target) {
        // Uses the activity window's decor view as the root, so the ids are looked up across the
        // whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public BusApplicationActivity_ViewBinding(BusApplicationActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BusApplicationActivity target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.vp = null;
    }
}
