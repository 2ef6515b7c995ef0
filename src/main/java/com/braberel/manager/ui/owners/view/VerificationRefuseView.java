/*
 * Operations a refuse screen exposes: asset id, applicant id and the typed reason, plus loading
 * toggles and success or failure hooks for the refusal.
 */
package com.braberel.manager.ui.owners.view;

public interface VerificationRefuseView {
    String getAssetId();

    String getApplicantId();

    String getRefuseReason();

    void showLoading();

    void misLoading();

    void doOnOperationSuccess();

    void doOnOperationFail(String message);
}
