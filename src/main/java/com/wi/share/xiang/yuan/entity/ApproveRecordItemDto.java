/*
 * Approval record with a numeric status, its display name and a text, with plain getters and
 * setters.
 */
package com.wi.share.xiang.yuan.entity;

/** 审批记录 */
public class ApproveRecordItemDto {
    /**
     * A primitive int, so it stays 0 when the JSON has no status field.
     */
    private int status;
    private String statusName;
    private String text;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
