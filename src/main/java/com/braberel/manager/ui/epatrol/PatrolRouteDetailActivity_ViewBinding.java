/*
 * Connects PatrolRouteDetailActivity to its views. The base class binds first; this class then
 * assigns the route detail text and image fields, the points container, the layouts and the
 * refresh layout. It also routes the begin-patrol button to takePatrolTask() and the dial button
 * to dialPatrolMan(). unbind() clears every field and listener it set, then lets the base class
 * clear its own.
 */
package com.braberel.manager.ui.epatrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;

public class PatrolRouteDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private PatrolRouteDetailActivity target;

    private View view7f090166;
    private View view7f090185;

    public PatrolRouteDetailActivity_ViewBinding(PatrolRouteDetailActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolRouteDetailActivity_ViewBinding(final PatrolRouteDetailActivity target, View source) {
        // Binding the base class first means the inherited title views are set before this class's
        // fields.
        super(target, source);

        this.target = target;

        View view;
        // The begin-patrol view is both a field and a click target. findRequiredView throws if the
        // id is missing, and castView throws if the view is not a TextView; the quoted text is
        // used in those error messages.
        view = Utils.findRequiredView(source, R.id.button_begin_patrol_task, "field 'beginPatrolButton' and method 'takePatrolTask'");
        target.beginPatrolButton = Utils.castView(view, R.id.button_begin_patrol_task, "field 'beginPatrolButton'", TextView.class);
        view7f090166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takePatrolTask();
            }
        });
        target.routeNameView = Utils.findRequiredViewAsType(source, R.id.route_name, "field 'routeNameView'", TextView.class);
        target.patrolManChangedView = Utils.findRequiredViewAsType(source, R.id.icon_patrol_man_changed, "field 'patrolManChangedView'", ImageView.class);
        target.patrolStatusView = Utils.findRequiredViewAsType(source, R.id.patrol_status, "field 'patrolStatusView'", TextView.class);
        target.planTimeView = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'planTimeView'", TextView.class);
        target.patrolTimeView = Utils.findRequiredViewAsType(source, R.id.patrol_time, "field 'patrolTimeView'", TextView.class);
        target.patrolPointNumberView = Utils.findRequiredViewAsType(source, R.id.patrol_point_number, "field 'patrolPointNumberView'", TextView.class);
        target.toPatrolPointNumberView = Utils.findRequiredViewAsType(source, R.id.to_patrol_point_number, "field 'toPatrolPointNumberView'", TextView.class);
        target.patrolManView = Utils.findRequiredViewAsType(source, R.id.patrol_man, "field 'patrolManView'", TextView.class);
        // Same pattern as the begin-patrol button, but the dial button must be a LinearLayout.
        view = Utils.findRequiredView(source, R.id.button_dial_patrol_man, "field 'dialPatrolManButton' and method 'dialPatrolMan'");
        target.dialPatrolManButton = Utils.castView(view, R.id.button_dial_patrol_man, "field 'dialPatrolManButton'", LinearLayout.class);
        view7f090185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialPatrolMan();
            }
        });
        target.patrolPointsContainer = Utils.findRequiredViewAsType(source, R.id.patrol_points_container, "field 'patrolPointsContainer'", LinearLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * After unbind every bound field on the activity is null, so code running later must not use
     * them without a null check.
     */
    @Override
    public void unbind() {
        PatrolRouteDetailActivity target = this.target;
        // A second unbind throws here, before the base class would be unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.beginPatrolButton = null;
        target.routeNameView = null;
        target.patrolManChangedView = null;
        target.patrolStatusView = null;
        target.planTimeView = null;
        target.patrolTimeView = null;
        target.patrolPointNumberView = null;
        target.toPatrolPointNumberView = null;
        target.patrolManView = null;
        target.dialPatrolManButton = null;
        target.patrolPointsContainer = null;
        target.topLayout = null;
        target.scrollView = null;
        target.refreshLayout = null;

        view7f090166.setOnClickListener(null);
        view7f090166 = null;
        view7f090185.setOnClickListener(null);
        view7f090185 = null;

        // The base class is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
