/*
 * ButterKnife binding for OwnersManagementActivity: after the base binding runs, the constructor
 * finds the tab layout and view pager in the given root view and assigns them to the activity's
 * fields; unbind clears them and then lets the base unbind.
 */
package com.braberel.manager.ui.owners.view.management;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.wishare.butlerforbaju.R;

public class OwnersManagementActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private OwnersManagementActivity target;

    @UiThread
    public OwnersManagementActivity_ViewBinding(OwnersManagementActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnersManagementActivity_ViewBinding(OwnersManagementActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OwnersManagementActivity target = this.target;
        // target is nulled on the first unbind, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        super.unbind();
    }
}
