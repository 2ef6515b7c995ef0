/*
 * Carries one row of the owner lists fetched by OwnersService.getListData, whose address is chosen
 * by the caller. A single type therefore covers every list that endpoint serves, and a given row
 * may leave fields meant for other lists null. All fields are strings with plain accessors.
 * Nothing here converts or checks them, so statuses, times and phone numbers stay exactly as
 * received.
 */
package com.braberel.manager.ui.owners.bean;

public class OwnersListItemBean {
    /**
     * Identifier kept as a string; no format is assumed here.
     */
    private String id;
    /**
     * Kept separate from approveStatus. Neither is parsed or mapped here.
     */
    private String status;
    private String userName;
    private String phone;
    private String communityAddress;
    private String userType;
    /**
     * intime and reportTime are raw strings; no date parsing or time zone handling is applied.
     */
    private String intime;
    private String managerName;
    /**
     * Manager contact fields sit beside the owner's own phone; they are independent values and are
     * not derived from each other.
     */
    private String managerMobile;
    private String address;
    private String reportTime;
    private String approveStatus;
    private String orgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

}
