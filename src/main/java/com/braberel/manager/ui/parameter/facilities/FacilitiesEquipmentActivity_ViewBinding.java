/*
 * Binds FacilitiesEquipmentActivity's tab layout, pager, search text and filter icon from a root
 * view. It attaches debounced click listeners that call onSearchClick and onFilterViewClicked.
 * unbind clears the fields and listeners, and a second call throws because the target is cleared
 * on the first.
 */
package com.braberel.manager.ui.parameter.facilities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;

@UiThread
public class FacilitiesEquipmentActivity_ViewBinding implements Unbinder {
    private FacilitiesEquipmentActivity target;
    /**
     * The search text view is kept so unbind can remove its click listener.
     */
    private View view7f090bf7;
    /**
     * The filter icon view is kept for the same reason.
     */
    private View view7f090bf5;

    @UiThread
    public FacilitiesEquipmentActivity_ViewBinding(FacilitiesEquipmentActivity target) {
        // With no root given, the activity window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FacilitiesEquipmentActivity_ViewBinding(final FacilitiesEquipmentActivity target, View source) {
        this.target = target;
        target.slidingTabLayout= Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // Required lookups throw an exception naming the field and method when the id is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onSearchClick'");
        target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
        view7f090bf7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_icon, "field 'titleRightIcon' and method 'onFilterViewClicked'");
        target.titleRightIcon = Utils.castView(view, R.id.title_right_icon, "field 'titleRightIcon'", ImageView.class);
        view7f090bf5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FacilitiesEquipmentActivity target = this.target;
        // A null target means unbind has already run once, so calling it again fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.slidingTabLayout = null;
        target.vp = null;
        target.titleRightTv = null;
        target.titleRightIcon = null;
        view7f090bf7.setOnClickListener(null);
        view7f090bf7 = null;
        view7f090bf5.setOnClickListener(null);
        view7f090bf5 = null;
    }
}
