/*
 * Request body for OwnersService.dealReport, sent whole as its @Body, so these field names are the
 * keys the server receives. ReportOperationPresenter fills all four fields from the view before
 * posting.
 */
package com.braberel.manager.ui.owners.bean;

public class ReportPostBean {
    private String complaintAddressId;
    /**
     * Carries the chosen outcome code from ReportOperationView.getStatus.
     */
    private String approveStatus;
    private String remark;
    private String roomId;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

}
