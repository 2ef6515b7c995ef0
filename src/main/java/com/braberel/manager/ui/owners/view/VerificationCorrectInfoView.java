/*
 * Screen contract for correcting a household verification: it provides asset, applicant, room and
 * identity values and receives the loading and result callbacks.
 */
package com.braberel.manager.ui.owners.view;

public interface VerificationCorrectInfoView {
    String getAssetId();

    String getApplicantId();

    String getRoomId();

    String getIdentity();

    void showLoading();

    void misLoading();

    void doOnOperationSuccess();

    void doOnOperationFail(String message);
}
