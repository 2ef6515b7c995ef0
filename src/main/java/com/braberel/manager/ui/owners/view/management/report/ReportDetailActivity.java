/*
 * Detail screen for a single report about an owner's address. The report id arrives in the
 * launching intent, and setContent creates the presenter. refresh asks the presenter for the
 * detail and is triggered by pull-to-refresh, the error view or a finished action. The result
 * comes back through the ReportDetailView methods, which fill the reported-party, reporter and
 * operation sections. Correct, remove and ignore each open a child screen for the same id; when
 * one returns RESULT_OK, the detail is reloaded and RESULT_OK is passed on to the fragment that
 * opened this screen.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.owners.bean.ReportOperationInfoBean;
import com.braberel.manager.ui.owners.bean.ReporterInfoBean;
import com.braberel.manager.ui.owners.bean.TheReportedInfoBean;
import com.braberel.manager.ui.owners.presenter.ReportDetailPresenter;
import com.braberel.manager.ui.owners.view.ReportDetailView;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.StatusBadge;

public class ReportDetailActivity extends BaseTitleLoadViewActivity implements ReportDetailView {
    private static final String EXTRA_PARAM_ID = "id";
    /**
     * One request code is shared by all three action screens, since each of their results is
     * handled the same way.
     */
    private static final int REQUEST_CODE_REPORT_ACTION = 2;
    @BindView(R.id.action_status)
    TextView actionStatusView;
    @BindView(R.id.corrected_address)
    TextView correctedAddressView;
    @BindView(R.id.operation_time)
    TextView operationTimeView;
    @BindView(R.id.operator)
    TextView operatorView;
    @BindView(R.id.action_info_layout)
    ViewGroup actionInfoLayout;
    @BindView(R.id.status_badge)
    StatusBadge statusBadge;
    @BindView(R.id.the_reported_name)
    TextView theReportedNameView;
    @BindView(R.id.the_reported_org)
    TextView theReportedOrgView;
    @BindView(R.id.the_reported_address)
    TextView theReportedAddressView;
    @BindView(R.id.report_reason)
    TextView reportReasonView;
    @BindView(R.id.intime)
    TextView intimeView;
    @BindView(R.id.reporter_name_identity)
    TextView reporterNameView;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.buttons_layout)
    ViewGroup buttonsLayout;
    @BindView(R.id.error_view)
    TextView errorView;

    private ReportDetailPresenter presenter;
    private String reportedAddressId;
    /**
     * The phone numbers start empty, so the call actions show a toast instead of dialling until
     * the details load.
     */
    private String theReportedPhone = "";
    private String reporterPhone = "";
    /**
     * Becomes true on the first successful load and is never reset. After that, load errors only
     * show a toast and the stale content stays visible.
     */
    private boolean isLoaded = false;

    public static void startForResult(Fragment fragment, String id, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ReportDetailActivity.class);
        intent.putExtra(EXTRA_PARAM_ID, id);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_report_detail_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.owners_report_detail_title);
    }

    @Override
    protected void setContent() {
        // May be null if the launcher passed no id; it is handed on unchanged to the action
        // screens.
        reportedAddressId = getIntent().getStringExtra(EXTRA_PARAM_ID);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        presenter = new ReportDetailPresenter(this);
    }

    @Override
    protected void refresh() {
        // The presenter's result returns through this class's ReportDetailView methods.
        presenter.getDetail();
    }

    @OnClick(R.id.the_reported_name)
    public void contactTheReported() {
        // An empty phone, including before the first load, shows a toast instead of opening the
        // call dialog.
        if (TextUtils.isEmpty(theReportedPhone)) {
            CustomToast.showLongText(mContext, "暂无电话");
            return;
        }
        DialogManager.sendCall(this, theReportedPhone, theReportedPhone);
    }

    @OnClick(R.id.button_contact_reporter)
    public void contactReporter() {
        if (TextUtils.isEmpty(reporterPhone)) {
            CustomToast.showLongText(mContext, "暂无电话");
            return;
        }
        DialogManager.sendCall(this, reporterPhone, reporterPhone);
    }

    @OnClick(R.id.button_correct)
    public void correctTheReportedAddress() {
        // Action screens are not opened while a refresh is in flight, so they never act on details
        // that are being replaced.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        ReportCorrectAddressActivity.startForResult(this, reportedAddressId, REQUEST_CODE_REPORT_ACTION);
    }

    @OnClick(R.id.button_remove)
    public void removeTheReported() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        ReportRemoveTheReportedActivity.startForResult(this, reportedAddressId, REQUEST_CODE_REPORT_ACTION);
    }

    @OnClick(R.id.button_ignore)
    public void ignoreReportInformation() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        ReportIgnoreReportInfoActivity.startForResult(this, reportedAddressId, REQUEST_CODE_REPORT_ACTION);
    }

    @OnClick(R.id.error_view)
    public void reload() {
        refresh();
    }

    @Override
    public String getReportAddressId() {
        return reportedAddressId;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void misLoading() {
        super.misLoading();
    }

    @Override
    public void showRefreshing() {
        // The null check covers presenter callbacks that arrive after unbind has cleared the bound
        // views; the isRefreshing check avoids restarting the spinner.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showErrorView() {
        // The check uses isShown, so a view hidden by an invisible parent is still set visible.
        if (!errorView.isShown()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView.isShown()) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showContentView() {
        // Visibility is only set when no refresh is running at that moment.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetailError(String error) {
        CustomToast.showError(this, error);
        // Before anything has loaded, the error view is shown so the user can tap it to reload.
        if (!isLoaded) {
            showErrorView();
        }
    }

    @Override
    public void showDetailView() {
        isLoaded = true;
        showContentView();
        hideErrorView();
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setTheReportedInfo(TheReportedInfoBean info) {
        // Only reports still awaiting verification show the badge and the correct, remove and
        // ignore buttons.
        if (info.isToVerify()) {
            statusBadge.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            statusBadge.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }
        theReportedPhone = StringUtils.newString(info.getPhone());
        theReportedOrgView.setText(StringUtils.newString(info.getOrg()));
        // With no name, the placeholder is shown and the compound drawables are removed. Tapping
        // still calls contactTheReported, which shows a toast if the phone is empty.
        if (TextUtils.isEmpty(info.getName())) {
            theReportedNameView.setText("暂无");
            theReportedNameView.setCompoundDrawables(null, null, null, null);
        } else {
            theReportedNameView.setText(StringUtils.newString(info.getName()));
        }
        theReportedAddressView.setText(info.getAddressWithIdentity());
        reportReasonView.setText(String.format("举报原因： %s", StringUtils.newString(info.getReason())));
        intimeView.setText(StringUtils.newString(info.getIntime()));
    }

    @Override
    public void setReporterInfo(ReporterInfoBean info) {
        reporterPhone = StringUtils.newString(info.getReporterPhone());
        reporterNameView.setText(String.format("举报人： %s", info.getNameWithIdentity()));
    }

    @Override
    public void setOperationInfo(ReportOperationInfoBean info) {
        // A null operation info hides the whole operation section.
        if (info == null) {
            actionInfoLayout.setVisibility(View.GONE);
        } else {
            actionInfoLayout.setVisibility(View.VISIBLE);
            String remark = info.getRemark();
            // A remark such as "dup" becomes "(dup)" in the formatted line; an empty or null
            // remark adds nothing.
            if (TextUtils.isEmpty(remark)) {
                remark = "";
            } else {
                remark = "(" + remark + ")";
            }
            String statusText = StringUtils.newString(info.getStatusText());
            // The status text and the bracketed remark are inserted into the operation_status
            // string resource.
            String actionStatus = getString(R.string.operation_status, statusText, remark);
            SpannableString ssb = new SpannableString(actionStatus);
            // the status text follows a fixed 6-character prefix in the operation_status format
            int start = 6;
            // With a 3-character status text, the red span covers characters 6 to 9 of the
            // formatted string.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_red)),
                    start, start + statusText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionStatusView.setText(ssb);

            String correctedAddress = info.getCorrectedAddress();
            if (TextUtils.isEmpty(correctedAddress)) {
                correctedAddressView.setVisibility(View.GONE);
            } else {
                correctedAddressView.setVisibility(View.VISIBLE);
                correctedAddressView.setText(String.format("修正后地址： %s", StringUtils.newString(correctedAddress)));
            }

            operationTimeView.setText(StringUtils.newString(info.getOperationTime()));

            String operatorName = info.getOperatorName();
            // When the operator name is empty, the view keeps whatever text it had before.
            if (!TextUtils.isEmpty(operatorName)) {
                operatorView.setText(String.format("操作人： %s", StringUtils.newString(operatorName)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When any of the three action screens finishes with RESULT_OK, the detail is reloaded and
        // this screen's own result is set to OK for its caller.
        if (requestCode == REQUEST_CODE_REPORT_ACTION && resultCode == RESULT_OK) {
            refresh();
            setResult(RESULT_OK);
        }
    }
}
