/*
 * Summary of how a report was handled, built by OwnersReportDetailBean.getOperationInfo. That
 * builder skips it entirely while the report awaits verification, and it fills statusText with a
 * display label instead of the raw status code.
 */
package com.braberel.manager.ui.owners.bean;

public class ReportOperationInfoBean {
    /**
     * Holds the label from Constant.OwnersReportStatus.getName, so comparing it with status values
     * does not work.
     */
    private String statusText;
    private String remark;
    private String correctedAddress;
    private String operationTime;
    private String operatorName;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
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

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

}
