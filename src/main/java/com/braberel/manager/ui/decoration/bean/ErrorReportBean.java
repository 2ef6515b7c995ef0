/*
 * A Gson model for one issue report. Several fields have JSON names that differ from their Java
 * names, and the accessors use a third naming. For example, the JSON key progressTime fills
 * updateTime, which is read through getLatest_time. The key intime fills createtime, which is read
 * through getReport_time.
 */
package com.braberel.manager.ui.decoration.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorReportBean {
    /**
     * Each SerializedName sets the JSON key that Gson reads and writes for the field below it.
     */
    @SerializedName("intime")
    private String createtime;
    private String orderStatus;
    @SerializedName("progressRemark")
    private String content;
    @SerializedName("progressTime")
    private String updateTime;
    @SerializedName("decorationStage")
    private String stage;
    private String orderId;
    private String remark;

    @SerializedName("imgUrls")
    private List<String> images;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * The report id and status accessors read and write orderId and orderStatus. These fields have
     * no SerializedName, so under Gson's default naming they use JSON keys of the same names.
     */
    public String getReportId() {
        return orderId;
    }

    public void setReportId(String reportId) {
        this.orderId = reportId;
    }

    public String getReport_status() {
        return orderStatus;
    }

    public void setReport_status(String report_status) {
        this.orderStatus = report_status;
    }

    public String getLatest_time() {
        return updateTime;
    }

    public void setLatest_time(String latest_time) {
        this.updateTime = latest_time;
    }

    public String getLatest_remark() {
        return content;
    }

    public void setLatest_remark(String latest_remark) {
        this.content = latest_remark;
    }

    public String getReport_time() {
        return createtime;
    }

    public void setReport_time(String report_time) {
        this.createtime = report_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
