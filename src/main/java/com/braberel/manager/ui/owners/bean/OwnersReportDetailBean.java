/*
 * Holds the detail of one address report as returned by OwnersService.getReportDetail. It splits
 * that detail into three view models for the detail screen: the reported party, the reporter, and
 * the handling record. Each getter builds a new object from the current fields, so a later setter
 * call shows up on the next call, and edits to a returned object do not flow back. The approval
 * status string decides whether the reported party is still awaiting verification and whether a
 * handling record exists.
 */
package com.braberel.manager.ui.owners.bean;

import com.braberel.manager.uitls.Constant;

public class OwnersReportDetailBean {
    /**
     * Same name as getReportDetail's query parameter and ReportPostBean's field.
     */
    private String complaintAddressId;
    /**
     * Compared against Constant.OwnersReportStatus.TO_VERIFY.value. It may be null, which
     * getOperationInfo treats the same as awaiting verification.
     */
    private String approveStatus;
    /**
     * userName through intime describe the reported party and are copied into TheReportedInfoBean.
     */
    private String userName;
    private String mobileNum;
    private String orgName;
    private String communityAddress;
    private String userType;
    private String reason;
    private String intime;
    /**
     * The three reporter fields feed ReporterInfoBean and nothing else.
     */
    private String reporterName;
    private String reporterPhone;
    private String reporterType;
    /**
     * remark, correctedAddress, approveTime and approveUser feed the handling record built by
     * getOperationInfo.
     */
    private String remark;
    private String correctedAddress;
    private String approveTime;
    private String approveUser;

    public String getComplaintAddressId() {
        return complaintAddressId;
    }

    public void setComplaintAddressId(String complaintAddressId) {
        this.complaintAddressId = complaintAddressId;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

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

    public String getReporterType() {
        return reporterType;
    }

    public void setReporterType(String reporterType) {
        this.reporterType = reporterType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCorrectedAddress() {
        return correctedAddress;
    }

    public void setCorrectedAddress(String correctedAddress) {
        this.correctedAddress = correctedAddress;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(String approveUser) {
        this.approveUser = approveUser;
    }

    /**
     * 被举报人信息
     */
    public TheReportedInfoBean getTheReportedInfo() {
        // A new object is built on each call. Fields are copied as they are, nulls included.
        TheReportedInfoBean info = new TheReportedInfoBean();
        info.setName(userName);
        info.setPhone(mobileNum);
        info.setOrg(orgName);
        info.setAddress(communityAddress);
        info.setIdentity(userType);
        info.setReason(reason);
        info.setIntime(intime);
        // The constant is the receiver, so a null approveStatus gives toVerify false instead of
        // throwing.
        info.setToVerify(Constant.OwnersReportStatus.TO_VERIFY.value.equals(approveStatus));
        return info;
    }

    public ReporterInfoBean getReporterInfo() {
        // Built unconditionally, whatever the approval status.
        ReporterInfoBean info = new ReporterInfoBean();
        info.setReporterName(reporterName);
        info.setReporterPhone(reporterPhone);
        info.setReporterIdentity(reporterType);
        return info;
    }

    /**
     * 操作信息，待审核时为null
     */
    public ReportOperationInfoBean getOperationInfo() {
        // Null is checked first, so Constant.OwnersReportStatus.getName is never given null. A
        // status equal to TO_VERIFY also returns null. Any other non-null status builds a record.
        if (approveStatus == null || Constant.OwnersReportStatus.TO_VERIFY.value.equals(approveStatus)) {
            return null;
        }
        ReportOperationInfoBean info = new ReportOperationInfoBean();
        // The raw status code becomes display text here. The code itself is not kept in the
        // returned object.
        info.setStatusText(Constant.OwnersReportStatus.getName(approveStatus));
        info.setRemark(remark);
        info.setCorrectedAddress(correctedAddress);
        info.setOperationTime(approveTime);
        info.setOperatorName(approveUser);
        return info;
    }

}
