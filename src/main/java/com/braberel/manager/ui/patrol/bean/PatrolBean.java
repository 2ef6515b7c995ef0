/*
 * Models one device patrol plan: serial number, type, enable flag, uuid, major and minor,
 * location, group and community, plus the per-device tasks in patrolList. Plans arrive in pages
 * from PatrolService.getPatrolList and inside NonNetDbBean from getPatrolNonNetList. All fields
 * have plain getters and setters with no checks. The class is Serializable, and so is its element
 * type PatrolDeviceBean, so a plan can be serialized together with its tasks.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;
import java.util.List;

/** 设备巡检计划（一组设备任务），离线时存于 DevicePatrolMain 表 */
public class PatrolBean implements Serializable {

    /**
     * PatrolDeviceBean and DevicePatrolTaskStatusChangedEvent carry a field with the same
     * serial-number role, and any matching between them is left to callers.
     */
    private String patrolSerialNum;
    private int patrolType;
    /**
     * A boolean field defaults to false when the value is absent, so a missing flag reads as
     * disabled.
     */
    private boolean patrolEnable;
    private String uuid;
    private String major;
    private String minor;
    private String location;
    private String groupID;
    private String communityId;
    /**
     * getPatrolList returns the held list itself, not a copy, so edits made through it change this
     * plan. The list is null until it is set.
     */
    private List<PatrolDeviceBean> patrolList;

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

    public boolean isPatrolEnable() {
        return patrolEnable;
    }

    public void setPatrolEnable(boolean patrolEnable) {
        this.patrolEnable = patrolEnable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public List<PatrolDeviceBean> getPatrolList() {
        return patrolList;
    }

    public void setPatrolList(List<PatrolDeviceBean> patrolList) {
        this.patrolList = patrolList;
    }
}
