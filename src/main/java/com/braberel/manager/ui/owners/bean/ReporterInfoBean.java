/*
 * Holds the reporter's name, phone and identity, as built by
 * OwnersReportDetailBean.getReporterInfo, and combines name and identity into one label.
 */
package com.braberel.manager.ui.owners.bean;

import android.text.TextUtils;

public class ReporterInfoBean {
    private String reporterName;
    private String reporterPhone;
    private String reporterIdentity;

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getReporterIdentity() {
        return reporterIdentity;
    }

    public void setReporterIdentity(String reporterIdentity) {
        this.reporterIdentity = reporterIdentity;
    }

    public String getNameWithIdentity() {
        // A null name becomes empty, and the identity is appended in parentheses only when
        // non-empty. For example, name A with identity Owner gives "A(Owner)"; null name with
        // identity Owner gives "(Owner)".
        String name = reporterName == null ? "" : reporterName;
        if (!TextUtils.isEmpty(reporterIdentity)) {
            name += "(" + reporterIdentity + ")";
        }
        return name;
    }

}
