/*
 * Connects PatrolMainActivity's annotated fields and click handlers to the views inside a root
 * view. For each id, the constructor finds the view, assigns the field (casting when the field is
 * narrower than View), and for clickable ids sets a debouncing listener that calls the matching
 * handler on the activity. The title bar gets a listener but no field. unbind undoes this once: it
 * nulls every activity field and then removes each listener through the references kept here.
 */
package com.braberel.manager.ui.patrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.androidx.SlidingTabLayout;
import com.braberel.manager.R;
import com.braberel.manager.widget.DisablePagingViewPager;

public class PatrolMainActivity_ViewBinding implements Unbinder {
    private PatrolMainActivity target;

    /**
     * One reference per view that has a listener. These let unbind reach the views after the
     * activity's fields are cleared; titleBarView has no activity field at all.
     */
    private View backButtonView;
    private View searchButtonView;
    private View filterButtonView;
    private View cancelButtonView;
    private View assignButtonView;
    private View sendAllView;
    private View sendChooseView;
    private View titleBarView;

    public PatrolMainActivity_ViewBinding(PatrolMainActivity target) {
        // The decor view is the search root, so the activity's layout must already be set.
        // ButterKnife.bind in onCreate runs after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolMainActivity_ViewBinding(final PatrolMainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
        // backButton through cancelButton are plain View fields, so no cast is needed, unlike
        // assignButton below.
        target.backButton = view;
        backButtonView = view;
        // The debouncing listener drops a rapid second tap, so a double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'onSearchClick'");
        target.searchButton = view;
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.filterButton, "field 'filterButton' and method 'onFilterClick'");
        target.filterButton = view;
        filterButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onCancelButtonClick'");
        target.cancelButton = view;
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelButtonClick();
            }
        });
        // These ids come from com.wishare.butlerforbaju.R and the rest from com.braberel.manager.R.
        // Each must match the R class used in the activity's @BindView or @OnClick.
        target.titleView = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.titleView, "field 'titleView'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.viewPager, "field 'viewPager'", DisablePagingViewPager.class);
        view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.assignButton, "field 'assignButton' and method 'onAssignButtonClick'");
        // The view found on the line above is cast to TextView, and the same view is kept in
        // assignButtonView to receive the listener.
        target.assignButton = Utils.castView(view, com.wishare.butlerforbaju.R.id.assignButton, "field 'assignButton'", TextView.class);
        assignButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAssignButtonClick();
            }
        });
        target.filterViewContainer = Utils.findRequiredViewAsType(source, R.id.filterViewContainer, "field 'filterViewContainer'", FrameLayout.class);
        target.sendLayout = Utils.findRequiredViewAsType(source, R.id.send_layout, "field 'sendLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.send_all, "field 'send_all' and method 'sendAll'");
        target.send_all = Utils.castView(view, R.id.send_all, "field 'send_all'", TextView.class);
        sendAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.send_choose, "field 'send_choose' and method 'sendChoose'");
        target.send_choose = Utils.castView(view, R.id.send_choose, "field 'send_choose'", TextView.class);
        sendChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendChoose();
            }
        });
        target.constraint_layout_bottom = Utils.findRequiredViewAsType(source, R.id.constraint_layout_bottom, "field 'constraint_layout_bottom'", ConstraintLayout.class);
        // Only a click handler is bound for titleBar; the description names no field because the
        // activity has none for it.
        view = Utils.findRequiredView(source, com.wishare.butlerforbaju.R.id.titleBar, "method 'onTitleBarClick'");
        titleBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleBarClick();
            }
        });
    }

    @Override
    public void unbind() {
        PatrolMainActivity target = this.target;
        // target is nulled on the first call, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backButton = null;
        target.searchButton = null;
        target.filterButton = null;
        target.cancelButton = null;
        target.titleView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.assignButton = null;
        target.filterViewContainer = null;
        target.sendLayout = null;
        target.send_all = null;
        target.send_choose = null;
        target.constraint_layout_bottom = null;

        // Listeners are removed through the stored views because the activity's fields were
        // cleared just above.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        assignButtonView.setOnClickListener(null);
        assignButtonView = null;
        sendAllView.setOnClickListener(null);
        sendAllView = null;
        sendChooseView.setOnClickListener(null);
        sendChooseView = null;
        titleBarView.setOnClickListener(null);
        titleBarView = null;
    }
}
