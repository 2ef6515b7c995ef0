/*
 * Screen contract for a report detail. It provides the report id, shows loading, refresh and error
 * states, and receives the three view models built by OwnersReportDetailBean.
 */
package com.braberel.manager.ui.owners.view;

import com.braberel.manager.ui.owners.bean.ReportOperationInfoBean;
import com.braberel.manager.ui.owners.bean.ReporterInfoBean;
import com.braberel.manager.ui.owners.bean.TheReportedInfoBean;

public interface ReportDetailView {
    String getReportAddressId();

    void showLoading();

    void misLoading();

    void showRefreshing();

    void dismissRefreshing();

    void showDetailError(String error);

    void showDetailView();

    boolean isLoaded();

    void setTheReportedInfo(TheReportedInfoBean info);

    void setReporterInfo(ReporterInfoBean info);

    /**
     * getOperationInfo yields null while a report awaits verification, so an implementation fed
     * from it must accept null.
     */
    void setOperationInfo(ReportOperationInfoBean info);
}
