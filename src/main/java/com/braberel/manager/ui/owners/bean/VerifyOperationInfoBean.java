/*
 * Holds the outcome of a household verification, with plain getters and setters. The status is a
 * Constant.OwnersVerificationStatus enum rather than a raw string; the reject reason, operation
 * time and operator name sit beside it.
 */
package com.braberel.manager.ui.owners.bean;

import com.braberel.manager.uitls.Constant;

public class VerifyOperationInfoBean {
    /**
     * Null until set; nothing in this class converts server codes into the enum.
     */
    private Constant.OwnersVerificationStatus operationStatus;
    private String rejectReason;
    private String operationTime;
    private String operatorName;

    public Constant.OwnersVerificationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(Constant.OwnersVerificationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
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
