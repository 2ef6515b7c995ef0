/*
 * Connects InspectionManagementActivity's annotated fields and click handlers to views in its
 * layout, and disconnects them again. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards to the matching handler method. Each clickable view is
 * also kept in one of the view7f090 fields, so unbind can later remove its listener. unbind may
 * run only once; it clears the target's fields, then the listeners, then the base-class bindings.
 */
package com.braberel.manager.ui.inspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.DisablePagingViewPager;
import com.wishare.butlerforbaju.R;

public class InspectionManagementActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private InspectionManagementActivity target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can detach that
     * listener later.
     */
    private View view7f090acf;
    private View view7f090ad0;
    private View view7f090103;
    private View view7f090119;
    private View view7f090a69;
    private View view7f0903e5;
    private View view7f0901c8;
    /**
     * The title bar has a click handler but no matching field on the activity, so this is the only
     * reference to it.
     */
    private View view7f090be8;

    public InspectionManagementActivity_ViewBinding(InspectionManagementActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public InspectionManagementActivity_ViewBinding(final InspectionManagementActivity target, View source) {
        // The base-class bindings are made first, before this class fills the activity's own
        // fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing from the
        // layout or the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DisablePagingViewPager.class);
        target.sendLayout = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.send_layout, "field 'sendLayout'", LinearLayout.class);
        // A view that is both a field and a click target is found once, cast for the field, kept
        // for unbind and then given a listener.
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.send_all, "field 'send_all' and method 'sendAll'");
        target.send_all = Utils.castView(view, com.braberel.manager.R.id.send_all, "field 'send_all'", TextView.class);
        view7f090acf = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession before it
        // calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendAll();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.send_choose, "field 'send_choose' and method 'sendChoose'");
        target.send_choose = Utils.castView(view, com.braberel.manager.R.id.send_choose, "field 'send_choose'", TextView.class);
        view7f090ad0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendChoose();
            }
        });
        target.constraint_layout_bottom = Utils.findRequiredViewAsType(source, com.braberel.manager.R.id.constraint_layout_bottom, "field 'constraint_layout_bottom'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.assignButton, "field 'assignButton' and method 'onAssignButtonClick'");
        target.assignButton = Utils.castView(view, R.id.assignButton, "field 'assignButton'", TextView.class);
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssignButtonClick();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.backButton, "field 'backButton' and method 'onBackClick'");
        target.backButton = view;
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.searchButton, "field 'searchButton' and method 'onSearchClick'");
        target.searchButton = view;
        view7f090a69 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.filterButton, "field 'filterButton' and method 'onFilterClick'");
        target.filterButton = view;
        view7f0903e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        view = Utils.findRequiredView(source, com.braberel.manager.R.id.cancelButton, "field 'cancelButton' and method 'onCancelButtonClick'");
        target.cancelButton = view;
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelButtonClick();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);

        // Only a handler is bound for this view, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.titleBar, "method 'onTitleBarClick'");
        view7f090be8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBarClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then nulled, so a second unbind throws instead of
        // clearing twice.
        InspectionManagementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields releases the views that the activity holds.
        target.tabLayout = null;
        target.viewPager = null;
        target.sendLayout = null;
        target.send_all = null;
        target.send_choose = null;
        target.constraint_layout_bottom = null;
        target.assignButton = null;
        target.backButton = null;
        target.searchButton = null;
        target.filterButton = null;
        target.cancelButton = null;
        target.titleView = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        view7f090acf.setOnClickListener(null);
        view7f090acf = null;

        view7f090ad0.setOnClickListener(null);
        view7f090ad0 = null;

        view7f090103.setOnClickListener(null);
        view7f090103 = null;

        view7f090119.setOnClickListener(null);
        view7f090119 = null;

        view7f090a69.setOnClickListener(null);
        view7f090a69 = null;

        view7f0903e5.setOnClickListener(null);
        view7f0903e5 = null;

        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;

        view7f090be8.setOnClickListener(null);
        view7f090be8 = null;

        // The base-class bindings are cleared last, the reverse of the constructor, which made
        // them first.
        super.unbind();
    }
}
