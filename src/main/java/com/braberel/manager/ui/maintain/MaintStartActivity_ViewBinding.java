/*
 * Wires MaintStartActivity's view fields to the layout by id and sends clicks on the executor,
 * person in charge and action views to dialExecutor, dialCharger and startOrCompleteMaint through
 * debounced listeners. It keeps those three views so unbind() can later remove their listeners and
 * null every bound field.
 */
package com.braberel.manager.ui.maintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.view.NormalTextItemLayout;

public class MaintStartActivity_ViewBinding implements Unbinder {
    private MaintStartActivity target;

    private View viewPlanExecutor;

    private View viewMaintCharger;

    private View viewMaintDo;

    /**
     * Binds against the activity's window decor view, so setContentView must already have run.
     */
    @UiThread
    public MaintStartActivity_ViewBinding(MaintStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintStartActivity_ViewBinding(final MaintStartActivity target, View source) {
        this.target = target;

        View view;
        target.ntMaintDate = Utils.findRequiredViewAsType(source, R.id.nt_maint_date, "field 'ntMaintDate'", NormalTextItemLayout.class);
        // Each lookup fails at once if the id is missing; the message names the field and method
        // that depend on it.
        view = Utils.findRequiredView(source, R.id.tv_plan_executor, "field 'planExecutorView' and method 'dialExecutor'");
        target.planExecutorView = Utils.castView(view, R.id.tv_plan_executor, "field 'planExecutorView'", TextView.class);
        viewPlanExecutor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialExecutor();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maint_charger, "field 'maintChargerView' and method 'dialCharger'");
        target.maintChargerView = Utils.castView(view, R.id.tv_maint_charger, "field 'maintChargerView'", TextView.class);
        viewMaintCharger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialCharger();
            }
        });
        target.ntCompany = Utils.findRequiredViewAsType(source, R.id.nt_company, "field 'ntCompany'", NormalTextItemLayout.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        target.llContentCheck = Utils.findRequiredViewAsType(source, R.id.ll_content_check, "field 'llContentCheck'", LinearLayout.class);
        target.etContentAdd = Utils.findRequiredViewAsType(source, R.id.et_content_add, "field 'etContentAdd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.maint_do, "field 'maintDo' and method 'startOrCompleteMaint'");
        target.maintDo = Utils.castView(view, R.id.maint_do, "field 'maintDo'", TextView.class);
        viewMaintDo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startOrCompleteMaint();
            }
        });
    }

    /**
     * Can run only once: the cleared target marks that unbinding happened, and a second call
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MaintStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ntMaintDate = null;
        target.planExecutorView = null;
        target.maintChargerView = null;
        target.ntCompany = null;
        target.tvContentTitle = null;
        target.llContentCheck = null;
        target.etContentAdd = null;
        target.maintDo = null;

        // Detaching the listeners drops their references to the activity.
        viewPlanExecutor.setOnClickListener(null);
        viewPlanExecutor = null;
        viewMaintCharger.setOnClickListener(null);
        viewMaintCharger = null;
        viewMaintDo.setOnClickListener(null);
        viewMaintDo = null;
    }
}
