/*
 * Describes one device's task within a patrol plan, and is the element type of
 * PatrolBean.patrolList. It holds identifiers (serial number, device and patrol IDs), schedule
 * data (patrol date, timespan and its unit, last finished time), an int status, and charger and
 * executor contacts. The task's form and point definitions are held as raw JSON strings. All
 * fields have plain getters and setters with no checks, and the class is Serializable so a plan
 * can be serialized together with its tasks.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;

/** 一台设备的巡检任务，离线时存于 DevicePatrolTask 表 */
public class PatrolDeviceBean implements Serializable {

    /**
     * patrolSerialNum repeats the field of the same name on PatrolBean. Keeping the two in step is
     * up to the code that fills them.
     */
    private String patrolSerialNum;
    /**
     * An int field defaults to 0 when the value is absent, so 0 also stands for a missing type.
     */
    private int patrolType;
    private String picUrl;
    private String deviceID;
    private String patrolID;
    private String name;
    private String deviceSerialNum;
    private String patrolDate;
    private String address;
    /**
     * This int has the same type as DevicePatrolTaskStatusChangedEvent.getStatus, so an event's
     * status can be passed straight to setPatrolStatus. A missing value reads as 0.
     */
    private int patrolStatus;
    /**
     * chargerName and chargerMobile are separate from chargerUserName and chargerUserMobile
     * further down. Setting one pair never changes the other, so readers must pick the pair they
     * mean.
     */
    private String chargerName;
    private String chargerMobile;
    /**
     * The panel and point definitions are kept as JSON text rather than parsed lists. Callers
     * parse them when they need the entries and must write back a string after editing, since no
     * setter here takes a list.
     */
    private String patrolPanelJSON;
    private String patrolPointJSON;
    /**
     * sort is a String, so ordering by it compares text. For example, "10" sorts before "9" unless
     * both are parsed as numbers first.
     */
    private String sort;
    private String communityId;
    private String groupID;
    private String executorId;
    private String executorUserName;
    private String executorUserMobile;
    private String chargerUserId;
    private String chargerUserName;
    private String chargerUserMobile;
    /**
     * timespan and timespanUnit are both text. Any interval worked out from them, for example
     * against lastFinishedTime, must parse timespan and interpret the unit outside this class.
     */
    private String timespanUnit;
    private String timespan;
    private String lastFinishedTime;

    public String getPatrolSerialNum() {
        return patrolSerialNum;
    }

    public void setPatrolSerialNum(String patrolSerialNum) {
        this.patrolSerialNum = patrolSerialNum;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(int patrolType) {
        this.patrolType = patrolType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPatrolID() {
        return patrolID;
    }

    public void setPatrolID(String patrolID) {
        this.patrolID = patrolID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceSerialNum() {
        return deviceSerialNum;
    }

    public void setDeviceSerialNum(String deviceSerialNum) {
        this.deviceSerialNum = deviceSerialNum;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPatrolStatus() {
        return patrolStatus;
    }

    public void setPatrolStatus(int patrolStatus) {
        this.patrolStatus = patrolStatus;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String getChargerMobile() {
        return chargerMobile;
    }

    public void setChargerMobile(String chargerMobile) {
        this.chargerMobile = chargerMobile;
    }

    public String getPatrolPanelJSON() {
        return patrolPanelJSON;
    }

    public void setPatrolPanelJSON(String patrolPanelJSON) {
        this.patrolPanelJSON = patrolPanelJSON;
    }

    public String getPatrolPointJSON() {
        return patrolPointJSON;
    }

    public void setPatrolPointJSON(String patrolPointJSON) {
        this.patrolPointJSON = patrolPointJSON;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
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

    public String getTimespanUnit() {
        return timespanUnit;
    }

    public void setTimespanUnit(String timespanUnit) {
        this.timespanUnit = timespanUnit;
    }

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public String getLastFinishedTime() {
        return lastFinishedTime;
    }

    public void setLastFinishedTime(String lastFinishedTime) {
        this.lastFinishedTime = lastFinishedTime;
    }
}
