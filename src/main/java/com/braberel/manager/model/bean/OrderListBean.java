/*
 * Holds one order list row: case number, picture URL, request and service times, status, type name
 * and an integer caseFlag. All values are set and read without conversion, and the two times and
 * the status stay Strings.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 工单列表项；caseFlag 1 表示超时 */
public class OrderListBean implements Serializable {
    /**
     * Plain int, so an unset flag reads 0; this class does not interpret its values.
     */
    private int caseFlag;
    private String caseNo;
    private String casePicUrl;
    private String caseRequestTime;
    private String caseServiceTime;
    /**
     * Status is text; this class does not map it to a colour or label.
     */
    private String caseStatus;
    private String caseTypeName;

    public int getCaseFlag() {
        return caseFlag;
    }

    public void setCaseFlag(int caseFlag) {
        this.caseFlag = caseFlag;
    }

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
}
