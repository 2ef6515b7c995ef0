/*
 * Supplies the report id, outcome, remark and room that ReportOperationPresenter posts, and
 * receives the loading and result callbacks.
 */
package com.braberel.manager.ui.owners.view;

public interface ReportOperationView {
    String getReportAddressId();

    String getStatus();

    String getOperationRemark();

    String getRoomId();

    void showLoading();

    void misLoading();

    void doOnOperationSuccess();

    void doOnOperationFail(String message);
}
