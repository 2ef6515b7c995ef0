/*
 * Data holder for one reported case in a list, with eight String fields, each behind a getter and
 * setter that store and return the value unchanged; every field is null until set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 报事列表项 */
public class ReportBean implements Serializable {
    private String caseNo;
    private String casePicUrl;
    /**
     * Request and service times are raw text; nothing here parses or orders them, so sorting cases
     * by time has to parse these first.
     */
    private String caseRequestTime;
    private String caseServiceTime;
    /**
     * caseStatus is a String rather than a number or enum, so callers compare its text and must
     * allow for null when it was never set.
     */
    private String caseStatus;
    private String caseTypeName;
    private String reporterName;
    /**
     * reporterName and reporterMobile are stored as given; no check is made here on the format of
     * the number.
     */
    private String reporterMobile;

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCasePicUrl() {
        return casePicUrl;
    }

    public void setCasePicUrl(String casePicUrl) {
        this.casePicUrl = casePicUrl;
    }

    public String getCaseRequestTime() {
        return caseRequestTime;
    }

    public void setCaseRequestTime(String caseRequestTime) {
        this.caseRequestTime = caseRequestTime;
    }

    public String getCaseServiceTime() {
        return caseServiceTime;
    }

    public void setCaseServiceTime(String caseServiceTime) {
        this.caseServiceTime = caseServiceTime;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterMobile() {
        return reporterMobile;
    }

    public void setReporterMobile(String reporterMobile) {
        this.reporterMobile = reporterMobile;
    }
}
