/*
 * Operations a verification detail screen exposes: id getters for requests, loading and refresh
 * indicator toggles, setters for applicant, owner and operation data, and success or failure hooks
 * for an operation.
 */
package com.braberel.manager.ui.owners.view;

import com.braberel.manager.ui.owners.bean.ApplicantInfoBean;
import com.braberel.manager.ui.owners.bean.OwnerInfoBean;
import com.braberel.manager.ui.owners.bean.VerifyOperationInfoBean;

import java.util.List;

public interface VerificationDetailView {
    String getAssetId();

    String getApplicantId();

    void showLoading();

    void misLoading();

    void showRefreshing();

    void dismissRefreshing();

    void showDetailError(String error);

    void showDetailView();

    /**
     * In VerificationDetailActivity this turns true in showDetailView and never goes back to
     * false, so it reports whether the detail has been shown at least once.
     */
    boolean isLoaded();

    void setApplicantInfo(ApplicantInfoBean info);

    void setOwnerInfo(List<OwnerInfoBean> owners);

    void setOperationInfo(VerifyOperationInfoBean info);

    void doOnOperationSuccess();

    void doOnOperationFail(String message);
}
