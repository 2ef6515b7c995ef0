/*
 * Shows one resident verification request and lets the user pass it, refuse it or correct the
 * applicant's details. setContent binds the views, wires refresh, phone and action buttons, and
 * creates a VerificationDetailPresenter that is handed this activity as its
 * VerificationDetailView. Refuse and correct run in child activities, and their RESULT_OK becomes
 * this screen's own result code before it finishes. The cached applicantInfo gates every action
 * button and supplies the applicant id the refuse screen needs.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.owners.bean.ApplicantInfoBean;
import com.braberel.manager.ui.owners.bean.OwnerInfoBean;
import com.braberel.manager.ui.owners.bean.VerifyOperationInfoBean;
import com.braberel.manager.ui.owners.presenter.VerificationDetailPresenter;
import com.braberel.manager.ui.owners.utils.VerificationProvider;
import com.braberel.manager.ui.owners.view.VerificationDetailView;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;

import java.util.List;

/**
 * 住户验证详情：申请人、房屋业主、处理结果；通过、拒绝、修正申请人信息
 * 返回码：1 已通过，2 不通过
 */
public class VerificationDetailActivity extends BaseTitleLoadViewActivity implements VerificationDetailView {
    /**
     * Also acts as a busy flag: canOperate blocks every action while it shows refreshing.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView nameView, phoneView, addressView, applyTimeView, errorView;
    private TextView actionStatusView, rejectReasonView, operationTimeView, operatorView;
    private LinearLayout ownersLayout;
    private ViewGroup actionInfoLayout, buttonsLayout;
    private VerificationDetailPresenter presenter;
    /**
     * Null until setApplicantInfo runs; while null, canOperate is false and the phone click shows
     * the no-phone toast.
     */
    private ApplicantInfoBean applicantInfo;
    /**
     * Set once by showDetailView and never reset, so later errors only toast instead of covering
     * loaded content with the error view.
     */
    private boolean isLoaded = false;

    /**
     * Only the asset id travels in the intent; the applicant id is learned later from the loaded
     * detail.
     */
    public static void startForResult(Fragment fragment, String id, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VerificationDetailActivity.class);
        intent.putExtra(VerificationProvider.EXTRA_ID, id);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_verification_detail_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.owners_verification_detail_title);
    }

    @Override
    protected void setContent() {
        refreshLayout = findViewById(R.id.refresh_layout);
        nameView = findViewById(R.id.applicant_name);
        phoneView = findViewById(R.id.applicant_phone);
        addressView = findViewById(R.id.applicant_address);
        applyTimeView = findViewById(R.id.apply_time);
        ownersLayout = findViewById(R.id.owners_layout);
        actionInfoLayout = findViewById(R.id.action_info_layout);
        actionStatusView = findViewById(R.id.action_status);
        rejectReasonView = findViewById(R.id.reject_reason);
        operationTimeView = findViewById(R.id.operation_time);
        operatorView = findViewById(R.id.operator);
        buttonsLayout = findViewById(R.id.buttons_layout);
        errorView = findViewById(R.id.error_view);
        // Pull-to-refresh and a tap on the error view both reload the whole detail through
        // refresh.
        refreshLayout.setOnRefreshListener(this::refresh);
        errorView.setOnClickListener(v -> refresh());
        phoneView.setOnClickListener(v -> {
            // Before the first load applicantInfo is null, so phone is null and the toast branch
            // runs.
            String phone = applicantInfo == null ? null : applicantInfo.getApplicantPhone();
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showLongText(mContext, "暂无电话");
            } else {
                DialogManager.sendCall(this, phone, phone);
            }
        });
        findViewById(R.id.button_pass).setOnClickListener(v -> {
            if (canOperate()) presenter.pass();
        });
        findViewById(R.id.button_refuse).setOnClickListener(v -> {
            // getApplicantId is read only after canOperate confirmed applicantInfo is non-null, so
            // the refuse screen gets the loaded applicant id.
            if (canOperate()) VerificationRefuseActivity.startForResult(this, getAssetId(), getApplicantId(), VerificationProvider.REQUEST_CODE_REFUSE);
        });
        findViewById(R.id.button_correct).setOnClickListener(v -> {
            // Dereferencing applicantInfo is safe from null here only because canOperate checked
            // it first; the current applicant fields are passed to the correction screen.
            if (canOperate()) VerificationCorrectApplicantInfoActivity.startForResult(this, getAssetId(), applicantInfo.getApplicantId(),
                    applicantInfo.getApplicantName(), applicantInfo.getApplicantPhone(), applicantInfo.getRoomToApply(),
                    applicantInfo.getRoomId(), applicantInfo.getApplicantIdentity());
        });
        // The click lambdas above read presenter when clicked, not when created, so building it
        // after wiring them still works.
        presenter = new VerificationDetailPresenter(this);
    }

    /**
     * Actions need loaded applicant data and no reload in flight; for example, tapping pass during
     * a pull-to-refresh does nothing.
     */
    private boolean canOperate() {
        return applicantInfo != null && !refreshLayout.isRefreshing();
    }

    @Override
    protected void refresh() {
        presenter.getDetail();
    }

    @Override
    public String getAssetId() {
        // Prefers the VerificationProvider extra and falls back to a plain "id" extra, so intents
        // built with either key resolve the asset.
        String id = getIntent().getStringExtra(VerificationProvider.EXTRA_ID);
        return id != null ? id : getIntent().getStringExtra("id");
    }

    @Override
    public String getApplicantId() {
        return applicantInfo == null ? null : applicantInfo.getApplicantId();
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
        // Checking isRefreshing first makes repeated show or dismiss calls no-ops.
        if (!refreshLayout.isRefreshing()) refreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefreshing() {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showDetailError(String error) {
        // The toast always appears; the full-screen error view is shown only while nothing has
        // loaded yet.
        CustomToast.showError(this, error);
        if (!isLoaded) errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetailView() {
        isLoaded = true;
        refreshLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setApplicantInfo(ApplicantInfoBean info) {
        // Cached before the views are updated, so canOperate, the phone click and getApplicantId
        // see the new data.
        applicantInfo = info;
        nameView.setText(StringUtils.newString(info.getApplicantName()));
        phoneView.setText(StringUtils.newString(info.getApplicantPhone()));
        addressView.setText(StringUtils.newString(info.getAddressWithIdentity()));
        applyTimeView.setText(StringUtils.newString(info.getApplyTime()));
        // Hiding this row is the only status gate on actions; canOperate itself does not check
        // isToVerify.
        buttonsLayout.setVisibility(info.isToVerify() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOwnerInfo(List<OwnerInfoBean> owners) {
        // Cleared first so a refresh replaces the owner rows instead of appending to them.
        ownersLayout.removeAllViews();
        // One plain TextView per owner with text "name phone type"; three owners give three rows.
        for (OwnerInfoBean owner : owners) {
            TextView item = new TextView(this);
            item.setText(String.format("%s %s %s", StringUtils.newString(owner.getOwnerName()),
                    StringUtils.newString(owner.getOwnerPhone()), StringUtils.newString(owner.getOwnerType())));
            ownersLayout.addView(item);
        }
        // An empty list gets a single placeholder row, so the section never appears blank.
        if (owners.isEmpty()) {
            TextView item = new TextView(this);
            item.setText("暂无");
            ownersLayout.addView(item);
        }
    }

    @Override
    public void setOperationInfo(VerifyOperationInfoBean info) {
        // A null record hides the whole result section and skips filling its views.
        if (info == null) {
            actionInfoLayout.setVisibility(View.GONE);
            return;
        }
        actionInfoLayout.setVisibility(View.VISIBLE);
        // A missing status shows as empty text instead of failing on .name.
        actionStatusView.setText(info.getOperationStatus() == null ? "" : info.getOperationStatus().name);
        // The reason row is hidden when the reason is null or empty, but its text is still set
        // either way.
        rejectReasonView.setVisibility(TextUtils.isEmpty(info.getRejectReason()) ? View.GONE : View.VISIBLE);
        rejectReasonView.setText(String.format("原因： %s", StringUtils.newString(info.getRejectReason())));
        operationTimeView.setText(StringUtils.newString(info.getOperationTime()));
        operatorView.setText(String.format("操作人： %s", StringUtils.newString(info.getOperatorName())));
    }

    @Override
    public void doOnOperationSuccess() {
        // Result 1 is not RESULT_CANCELED, so the list that opened this screen reloads when it
        // gets this result.
        setResult(1);
        UIHelper.finish(this);
    }

    @Override
    public void doOnOperationFail(String message) {
        CustomToast.showError(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens signal success with RESULT_OK; a back press gives RESULT_CANCELED and
        // leaves this screen open.
        if (resultCode != RESULT_OK) return;
        // A refusal in the child screen becomes result 2 here and a correction becomes result 1,
        // and then this screen closes as well.
        if (requestCode == VerificationProvider.REQUEST_CODE_REFUSE) {
            setResult(2);
            UIHelper.finish(this);
        } else if (requestCode == VerificationProvider.REQUEST_CODE_CORRECT) {
            setResult(1);
            UIHelper.finish(this);
        }
    }
}
