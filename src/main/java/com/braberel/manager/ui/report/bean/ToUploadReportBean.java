/*
 * Stores one report as a row of the toUploadReport table so that it can wait and be submitted
 * later. Every report field is a String, including times and ids. Fields fall into groups by name:
 * the room and user who raised the report, device and warning, inspection, patrol and epatrol.
 * This class requires none of them: unset fields stay null and the int id stays 0 until assigned.
 */
package com.braberel.manager.ui.report.bean;

import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.Table;
import java.io.Serializable;

/** 待上传的报事（离线队列，网络恢复后由上传中心提交） */
@Table(name = "toUploadReport")
public class ToUploadReportBean implements Serializable {
    /**
     * Marks the table key for the project's db annotations; as a primitive int it reads 0 on a new
     * object until it is set.
     */
    @Id
    private int id;
    /**
     * A plain string; any mapping from it to a particular ReportService endpoint happens outside
     * this class.
     */
    private String reportUrlType;
    private String communityId;
    private String orderType;
    private String subCode;
    private String jtReportCodes;
    private String orderRemark;
    /**
     * images and imageUrls are two separate single strings, so several pictures must be joined
     * into one string to fit, and whoever reads the row must split them back.
     */
    private String images;
    private String imageUrls;
    /**
     * time and timeType are strings, and no format or unit is enforced here, so the code that
     * writes the row and the code that reads it must agree on one.
     */
    private String time;
    private String timeType;
    /**
     * Strings are immutable, so the room and user details stored here stay as they were when set,
     * even if the source objects change before upload.
     */
    private String roomId;
    private String userId;
    private String userName;
    private String userPhone;
    private String userAddress;
    /**
     * The device, inspect, patrol and epatrol groups below are independent fields. Nothing links
     * them, so setting one group neither clears nor checks another.
     */
    private String deviceId;
    private String deviceType;
    private String warningInfoId;
    private String inspectLogId;
    private String inspectPointId;
    private String patrolLogId;
    private String patrolPointId;
    private String patrolPointType;
    private String epatrolType;
    private String epatrolPointLogId;
    private String epatrolContentId;
    /**
     * Kept apart from time, so the two moments are stored independently of each other.
     */
    private String epatrolCompleteTime;

    public int getId() {
        return id;
    }

    /**
     * Every field has a public getter and setter, so a row can be filled step by step before it is
     * stored.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getReportUrlType() {
        return reportUrlType;
    }

    public void setReportUrlType(String reportUrlType) {
        this.reportUrlType = reportUrlType;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getJtReportCodes() {
        return jtReportCodes;
    }

    public void setJtReportCodes(String jtReportCodes) {
        this.jtReportCodes = jtReportCodes;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getWarningInfoId() {
        return warningInfoId;
    }

    public void setWarningInfoId(String warningInfoId) {
        this.warningInfoId = warningInfoId;
    }

    public String getInspectLogId() {
        return inspectLogId;
    }

    public void setInspectLogId(String inspectLogId) {
        this.inspectLogId = inspectLogId;
    }

    public String getInspectPointId() {
        return inspectPointId;
    }

    public void setInspectPointId(String inspectPointId) {
        this.inspectPointId = inspectPointId;
    }

    public String getPatrolLogId() {
        return patrolLogId;
    }

    public void setPatrolLogId(String patrolLogId) {
        this.patrolLogId = patrolLogId;
    }

    public String getPatrolPointId() {
        return patrolPointId;
    }

    public void setPatrolPointId(String patrolPointId) {
        this.patrolPointId = patrolPointId;
    }

    public String getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(String patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public String getEpatrolType() {
        return epatrolType;
    }

    public void setEpatrolType(String epatrolType) {
        this.epatrolType = epatrolType;
    }

    public String getEpatrolPointLogId() {
        return epatrolPointLogId;
    }

    public void setEpatrolPointLogId(String epatrolPointLogId) {
        this.epatrolPointLogId = epatrolPointLogId;
    }

    public String getEpatrolContentId() {
        return epatrolContentId;
    }

    public void setEpatrolContentId(String epatrolContentId) {
        this.epatrolContentId = epatrolContentId;
    }

    public String getEpatrolCompleteTime() {
        return epatrolCompleteTime;
    }

    public void setEpatrolCompleteTime(String epatrolCompleteTime) {
        this.epatrolCompleteTime = epatrolCompleteTime;
    }
}
