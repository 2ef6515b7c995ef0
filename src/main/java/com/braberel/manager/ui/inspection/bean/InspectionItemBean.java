/*
 * Carries one inspection task as mutable fields, nearly all strings, each with a plain getter and
 * setter that neither checks nor converts its value. Statuses, times and counts stay text, so
 * comparison and arithmetic belong to the callers. The task holds its content twice, as the
 * content list and as the contentJSON string, in two separate fields. As a Serializable, a task
 * with a non-null content list can be serialized only if that list and each InspectionContentBean
 * in it are serializable too.
 */
package com.braberel.manager.ui.inspection.bean;

import java.util.List;
import java.io.Serializable;

/** 一条巡查任务（DBFlow 表 InspectionItem）；content 为巡查内容，缓存时以 contentJSON 存储 */
public class InspectionItemBean implements Serializable {
    /**
     * blockName, inspectSite and inspectType share their names with the filter fields of
     * InspectionExecutorSubmitBean; nothing in this class ties the two together.
     */
    private String blockName;
    private String bluetoothLocation;
    /**
     * bluetoothUuid, communityId, inspectMethod, inspectNum, major and minor also exist on
     * InspectionDeviceBean; each object holds its own copy, so setting one on a point does not
     * change the tasks in its inspectList.
     */
    private String bluetoothUuid;
    private String communityId;
    private String decorationUser;
    private String finishAddress;
    private String inspectDescription;
    /**
     * The key InspectionExecutorSomeSubmitBean uses to name chosen tasks; it is stored as given,
     * null included.
     */
    private String inspectLogId;
    private String inspectMethod;
    private String inspectNum;
    /**
     * inspectPointId is also carried by InspectionReportBean and LatestInspectionItem; this class
     * only stores it and does not look up the point.
     */
    private String inspectPointId;
    private String inspectSite;
    /**
     * No set of allowed statuses is enforced, so an unknown value is stored and returned
     * unchanged.
     */
    private String inspectStatus;
    private String inspectType;
    /**
     * The inspectUser, user, executor and charger groups of id, name and phone fields are
     * independent; no setter copies a value from one group into another.
     */
    private String inspectUserPhone;
    private String inspectUserid;
    private String inspectUsername;
    /**
     * intime, planEndTime, realEndTime and timespan are unparsed strings, so a malformed time
     * passes through here and fails only where a caller parses it.
     */
    private String intime;
    private String major;
    private String minor;
    private String planEndTime;
    private String realEndTime;
    private String remark;
    private String result;
    private String stageName;
    private String timespan;
    private String userAddress;
    private String userId;
    private String userPhone;
    private String username;
    /**
     * Changed only by setContentJSON; getContent never falls back to it when content is null.
     */
    private String contentJSON;
    /**
     * executorId and the executor name and mobile are set one by one, so changing executorId alone
     * leaves the previous executor's name and mobile in place.
     */
    private String executorId;
    private String executorUserName;
    private String executorUserMobile;
    private String chargerUserId;
    private String chargerUserName;
    private String chargerUserMobile;
    /**
     * Null until setContent is called, since nothing initialises it.
     */
    private List<InspectionContentBean> content;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBluetoothLocation() {
        return bluetoothLocation;
    }

    public void setBluetoothLocation(String bluetoothLocation) {
        this.bluetoothLocation = bluetoothLocation;
    }

    public String getBluetoothUuid() {
        return bluetoothUuid;
    }

    public void setBluetoothUuid(String bluetoothUuid) {
        this.bluetoothUuid = bluetoothUuid;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getDecorationUser() {
        return decorationUser;
    }

    public void setDecorationUser(String decorationUser) {
        this.decorationUser = decorationUser;
    }

    public String getFinishAddress() {
        return finishAddress;
    }

    public void setFinishAddress(String finishAddress) {
        this.finishAddress = finishAddress;
    }

    public String getInspectDescription() {
        return inspectDescription;
    }

    public void setInspectDescription(String inspectDescription) {
        this.inspectDescription = inspectDescription;
    }

    public String getInspectLogId() {
        return inspectLogId;
    }

    public void setInspectLogId(String inspectLogId) {
        this.inspectLogId = inspectLogId;
    }

    public String getInspectMethod() {
        return inspectMethod;
    }

    public void setInspectMethod(String inspectMethod) {
        this.inspectMethod = inspectMethod;
    }

    public String getInspectNum() {
        return inspectNum;
    }

    public void setInspectNum(String inspectNum) {
        this.inspectNum = inspectNum;
    }

    public String getInspectPointId() {
        return inspectPointId;
    }

    public void setInspectPointId(String inspectPointId) {
        this.inspectPointId = inspectPointId;
    }

    public String getInspectSite() {
        return inspectSite;
    }

    public void setInspectSite(String inspectSite) {
        this.inspectSite = inspectSite;
    }

    public String getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(String inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectUserPhone() {
        return inspectUserPhone;
    }

    public void setInspectUserPhone(String inspectUserPhone) {
        this.inspectUserPhone = inspectUserPhone;
    }

    public String getInspectUserid() {
        return inspectUserid;
    }

    public void setInspectUserid(String inspectUserid) {
        this.inspectUserid = inspectUserid;
    }

    public String getInspectUsername() {
        return inspectUsername;
    }

    public void setInspectUsername(String inspectUsername) {
        this.inspectUsername = inspectUsername;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * result and remark are free text with no length or value limits here.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContentJSON() {
        return contentJSON;
    }

    /**
     * Does not rebuild content, which keeps its earlier value until setContent is called.
     */
    public void setContentJSON(String contentJSON) {
        this.contentJSON = contentJSON;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getExecutorUserName() {
        return executorUserName;
    }

    public void setExecutorUserName(String executorUserName) {
        this.executorUserName = executorUserName;
    }

    public String getExecutorUserMobile() {
        return executorUserMobile;
    }

    public void setExecutorUserMobile(String executorUserMobile) {
        this.executorUserMobile = executorUserMobile;
    }

    public String getChargerUserId() {
        return chargerUserId;
    }

    public void setChargerUserId(String chargerUserId) {
        this.chargerUserId = chargerUserId;
    }

    public String getChargerUserName() {
        return chargerUserName;
    }

    public void setChargerUserName(String chargerUserName) {
        this.chargerUserName = chargerUserName;
    }

    public String getChargerUserMobile() {
        return chargerUserMobile;
    }

    public void setChargerUserMobile(String chargerUserMobile) {
        this.chargerUserMobile = chargerUserMobile;
    }

    /**
     * Returns this item's own list, not a copy, so edits through it change the task.
     */
    public List<InspectionContentBean> getContent() {
        return content;
    }

    /**
     * Stores the caller's list by reference and leaves contentJSON as it was, so the string form
     * goes stale unless it is set too.
     */
    public void setContent(List<InspectionContentBean> content) {
        this.content = content;
    }
}
