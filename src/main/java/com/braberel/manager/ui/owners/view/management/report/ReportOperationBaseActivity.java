/*
 * Shared base for the report operation screens; each subclass adds only a status and a title.
 * setContent creates a ReportOperationPresenter bound to this view, and confirm delegates to
 * presenter.operate. The view feeds the presenter the report address id from the intent, the
 * remark typed in editText and a null room id. Success sets RESULT_OK and finishes the screen,
 * while failure shows an error toast.
 */
package com.braberel.manager.ui.owners.view.management.report;

import com.braberel.manager.ui.owners.presenter.ReportOperationPresenter;
import com.braberel.manager.ui.owners.view.ReportOperationView;
import com.braberel.manager.ui.owners.view.management.OperationBaseActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;

public abstract class ReportOperationBaseActivity extends OperationBaseActivity implements ReportOperationView {
    private ReportOperationPresenter presenter;

    @Override
    protected void setContent() {
        super.setContent();
        // The presenter is created only here, after the base setup, so confirm depends on
        // setContent having run first.
        presenter = new ReportOperationPresenter(this);
    }


    @Override
    public String getReportAddressId() {
        return getIntent().getStringExtra("complaintAddressId");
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
    public String getOperationRemark() {
        return editText.getText().toString();
    }

    @Override
    public String getRoomId() {
        // Report operations carry no room, so the presenter always receives null here.
        return null;
    }

    @Override
    public void doOnOperationSuccess() {
        // RESULT_OK is set before finishing so the caller that started this screen for result sees
        // the success.
        setResult(RESULT_OK);
        UIHelper.finish(this);
    }

    @Override
    public void doOnOperationFail(String message) {
        CustomToast.showError(this, message);
    }


    @Override
    public void confirm() {
        presenter.operate();
    }
}
