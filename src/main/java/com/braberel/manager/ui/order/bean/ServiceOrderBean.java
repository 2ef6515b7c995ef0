/*
 * Holds one row of the paged order list that OrderService.getOrderList returns. Every field,
 * status, flag and times included, is a String with a plain getter and setter, so the class does
 * no parsing or checking: null means absent, and status or time comparisons are text comparisons.
 * With only String fields and Serializable, a whole row can be passed in an Intent extra or
 * Bundle.
 */
package com.braberel.manager.ui.order.bean;

import java.io.Serializable;

public class ServiceOrderBean implements Serializable {
    /**
     * A String, as are the caseId arguments of OrderService's detail and flow lookups, so it
     * passes without conversion.
     */
    private String caseId;
    private String caseNo;
    /**
     * Text, not a number: compare it with equals, since == on Strings tests identity.
     */
    private String caseStatus;
    private String caseFlag;
    private String caseTypeName;
    private String casePicUrl;
    /**
     * Stored as received, like caseServiceTime; nothing here parses them, so date arithmetic or
     * ordering needs parsing first.
     */
    private String caseRequestTime;
    private String caseServiceTime;
    private String orderRemark;
    private String inuserName;
    private String inuserPhone;
    private String userName;
    private String userPhone;
    private String userAddress;
    /**
     * A String like MiddlePageProject.communityId, so the two compare directly with equals.
     */
    private String communityId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getCaseFlag() {
        return caseFlag;
    }

    public void setCaseFlag(String caseFlag) {
        this.caseFlag = caseFlag;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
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

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getInuserName() {
        return inuserName;
    }

    public void setInuserName(String inuserName) {
        this.inuserName = inuserName;
    }

    public String getInuserPhone() {
        return inuserPhone;
    }

    public void setInuserPhone(String inuserPhone) {
        this.inuserPhone = inuserPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
