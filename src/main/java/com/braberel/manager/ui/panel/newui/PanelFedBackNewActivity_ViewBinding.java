/*
 * Binds the views of a PanelFedBackNewActivity layout into that activity's fields and routes
 * clicks on the commit_latter and commit_now views to its single onClick method through debouncing
 * listeners. The constructor must run after the layout is set, because every lookup is required
 * and fails on a missing view. unbind then clears the fields and listeners that the constructor
 * set up, and can run only once.
 */
package com.braberel.manager.ui.panel.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

public class PanelFedBackNewActivity_ViewBinding implements Unbinder {
    private PanelFedBackNewActivity target;

    private View view7f09026e;
    private View view7f09026f;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public PanelFedBackNewActivity_ViewBinding(PanelFedBackNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PanelFedBackNewActivity_ViewBinding(final PanelFedBackNewActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field when the id is absent
        // or the view is not of the given class.
        target.rlReadout = Utils.findRequiredViewAsType(source, R.id.rl_readout, "field 'rlReadout'", LinearLayout.class);
        target.ntPeriodReadout = Utils.findRequiredViewAsType(source, R.id.nt_period_readout, "field 'ntPeriodReadout'", NormalTextItemLayout.class);
        target.ntRate = Utils.findRequiredViewAsType(source, R.id.nt_rate, "field 'ntRate'", NormalTextItemLayout.class);
        target.ntCurExpent = Utils.findRequiredViewAsType(source, R.id.nt_cur_expent, "field 'ntCurExpent'", NormalTextItemLayout.class);
        target.lastUsageView = Utils.findRequiredViewAsType(source, R.id.nt_last_usage, "field 'lastUsageView'", NormalTextItemLayout.class);
        target.lastReadingTimeView = Utils.findRequiredViewAsType(source, R.id.nt_last_reading_time, "field 'lastReadingTimeView'", NormalTextItemLayout.class);
        target.exceptionSettingView = Utils.findRequiredViewAsType(source, R.id.nt_exception_setting, "field 'exceptionSettingView'", NormalTextItemLayout.class);
        target.etPanelReadout = Utils.findRequiredViewAsType(source, R.id.et_panel_readout, "field 'etPanelReadout'", NumberEditText.class);
        target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);

        View view;
        // commit_latter is both kept in an activity field and given a click handler; the extra
        // reference held here is what lets unbind detach its listener.
        view = Utils.findRequiredView(source, R.id.commit_latter, "field 'commitLaterButton' and method 'onClick'");
        target.commitLaterButton = view;
        view7f09026e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onClick, so the activity can tell them apart only by
                // the view passed in.
                target.onClick(p0);
            }
        });

        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);

        // commit_now gets a handler but no activity field, so this binding holds the only
        // reference used to clear it.
        view = Utils.findRequiredView(source, R.id.commit_now, "method 'onClick'");
        view7f09026f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelFedBackNewActivity target = this.target;
        // A second unbind call throws instead of passing silently, because target is set to null
        // on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlReadout = null;
        target.ntPeriodReadout = null;
        target.ntRate = null;
        target.ntCurExpent = null;
        target.lastUsageView = null;
        target.lastReadingTimeView = null;
        target.exceptionSettingView = null;
        target.etPanelReadout = null;
        target.svMain = null;
        target.commitLaterButton = null;
        target.ivClear = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it after unbinding.
        view7f09026e.setOnClickListener(null);
        view7f09026e = null;
        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
    }
}
