/*
 * Binds ReportDetailActivity's views in the ButterKnife style. After the parent binding runs, each
 * field is looked up by id in the source view and cast to its declared type. The six clickable
 * views get debounced listeners that call the matching activity method. unbind nulls every field
 * and listener and then lets the parent unbind, so the activity must not touch these views
 * afterwards.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity_ViewBinding;
import com.braberel.manager.widget.StatusBadge;

public class ReportDetailActivity_ViewBinding extends BaseTitleLoadViewActivity_ViewBinding {
    private ReportDetailActivity target;

    /**
     * Click targets are kept apart from the activity fields so that unbind can detach their
     * listeners even after the fields are cleared.
     */
    private View theReportedNameClickView;
    private View errorViewClickView;
    private View contactReporterView;
    private View correctView;
    private View removeView;
    private View ignoreView;

    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the
        // field in its message. A layout change therefore fails at bind time rather than later.
        target.actionStatusView = Utils.findRequiredViewAsType(source, R.id.action_status, "field 'actionStatusView'", TextView.class);
        target.correctedAddressView = Utils.findRequiredViewAsType(source, R.id.corrected_address, "field 'correctedAddressView'", TextView.class);
        target.operationTimeView = Utils.findRequiredViewAsType(source, R.id.operation_time, "field 'operationTimeView'", TextView.class);
        target.operatorView = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operatorView'", TextView.class);
        target.actionInfoLayout = Utils.findRequiredViewAsType(source, R.id.action_info_layout, "field 'actionInfoLayout'", ViewGroup.class);
        target.statusBadge = Utils.findRequiredViewAsType(source, R.id.status_badge, "field 'statusBadge'", StatusBadge.class);
        // The reported name is both a bound field and a click target, so it is found once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.the_reported_name, "field 'theReportedNameView' and method 'contactTheReported'");
        target.theReportedNameView = Utils.castView(view, R.id.the_reported_name, "field 'theReportedNameView'", TextView.class);
        theReportedNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactTheReported();
            }
        });
        target.theReportedOrgView = Utils.findRequiredViewAsType(source, R.id.the_reported_org, "field 'theReportedOrgView'", TextView.class);
        target.theReportedAddressView = Utils.findRequiredViewAsType(source, R.id.the_reported_address, "field 'theReportedAddressView'", TextView.class);
        target.reportReasonView = Utils.findRequiredViewAsType(source, R.id.report_reason, "field 'reportReasonView'", TextView.class);
        target.intimeView = Utils.findRequiredViewAsType(source, R.id.intime, "field 'intimeView'", TextView.class);
        target.reporterNameView = Utils.findRequiredViewAsType(source, R.id.reporter_name_identity, "field 'reporterNameView'", TextView.class);
        // The refresh layout id comes from a different R class than the other views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.wishare.butlerforbaju.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttons_layout, "field 'buttonsLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'reload'");
        target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", TextView.class);
        errorViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        // The action buttons have no fields; only their listeners are bound, and the references
        // kept here exist solely for unbind.
        view = Utils.findRequiredView(source, R.id.button_contact_reporter, "method 'contactReporter'");
        contactReporterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactReporter();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_correct, "method 'correctTheReportedAddress'");
        correctView = view;
        // Debouncing drops a second tap that arrives before the first click has been handled, so
        // one tap opens one action screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.correctTheReportedAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_remove, "method 'removeTheReported'");
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeTheReported();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_ignore, "method 'ignoreReportInformation'");
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ignoreReportInformation();
            }
        });
    }

    @Override
    public void unbind() {
        ReportDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields is why ReportDetailActivity null-checks refreshLayout in its
        // refreshing callbacks.
        target.actionStatusView = null;
        target.correctedAddressView = null;
        target.operationTimeView = null;
        target.operatorView = null;
        target.actionInfoLayout = null;
        target.statusBadge = null;
        target.theReportedNameView = null;
        target.theReportedOrgView = null;
        target.theReportedAddressView = null;
        target.reportReasonView = null;
        target.intimeView = null;
        target.reporterNameView = null;
        target.refreshLayout = null;
        target.buttonsLayout = null;
        target.errorView = null;

        // Detaching the listeners stops taps after unbind from reaching the activity and releases
        // the references the anonymous listeners hold.
        theReportedNameClickView.setOnClickListener(null);
        theReportedNameClickView = null;
        errorViewClickView.setOnClickListener(null);
        errorViewClickView = null;
        contactReporterView.setOnClickListener(null);
        contactReporterView = null;
        correctView.setOnClickListener(null);
        correctView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;

        // The parent binding is released last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}
