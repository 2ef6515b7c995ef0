/*
 * Screen where a refusal reason is typed and submitted for one verification request. The asset and
 * applicant ids come from the launching intent and the reason from the inherited editText, all
 * exposed through the VerificationRefuseView getters. confirm hands the work to the presenter
 * created in setContent, and success returns RESULT_OK to the caller.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.presenter.VerificationRefusePresenter;
import com.braberel.manager.ui.owners.utils.VerificationProvider;
import com.braberel.manager.ui.owners.view.VerificationRefuseView;
import com.braberel.manager.ui.owners.view.management.OperationBaseActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;

/**
 * 住户验证不通过：填写原因后提交
 */
public class VerificationRefuseActivity extends OperationBaseActivity implements VerificationRefuseView {
    private VerificationRefusePresenter presenter;

    /**
     * Both ids must be known at launch; VerificationDetailActivity passes the applicant id from
     * its loaded detail.
     */
    public static void startForResult(Context context, String assetId, String applicantId, int requestCode) {
        Intent intent = new Intent(context, VerificationRefuseActivity.class);
        intent.putExtra(VerificationProvider.EXTRA_ID, assetId);
        intent.putExtra(VerificationProvider.EXTRA_APPLICANT_ID, applicantId);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.owners_verification_refuse_title);
    }

    @Override
    protected void setContent() {
        super.setContent();
        presenter = new VerificationRefusePresenter(this);
    }

    @Override
    public void confirm() {
        presenter.refuse();
    }

    @Override
    public String getAssetId() {
        return getIntent().getStringExtra(VerificationProvider.EXTRA_ID);
    }

    @Override
    public String getApplicantId() {
        return getIntent().getStringExtra(VerificationProvider.EXTRA_APPLICANT_ID);
    }

    @Override
    public String getRefuseReason() {
        // Returned as typed, with no trimming; an empty field gives an empty string.
        return editText.getText().toString();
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
    public void doOnOperationSuccess() {
        // RESULT_OK is the only code VerificationDetailActivity acts on for this request, and it
        // then finishes with its own result 2.
        setResult(RESULT_OK);
        UIHelper.finish(this);
    }

    @Override
    public void doOnOperationFail(String message) {
        CustomToast.showError(this, message);
    }
}
