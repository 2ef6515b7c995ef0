/*
 * Plain data holder for one panel's reading record, with 25 String fields and two int status
 * fields. Each field sits behind a getter and setter pair that stores and returns the value
 * unchanged. No method checks or converts anything, so each field keeps exactly what its last
 * setter call put there, and String fields stay null until set. Every field is a String or an int,
 * so the whole bean can go through Java serialization as one object.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 仪表（DBFlow 表 PanelBean，离线抄表数据） */
public class PanelBean implements Serializable {
    /**
     * meterID, panelID, panelSerialNum and serialNum are four separate String identifiers, and no
     * link between them is kept here, so code that looks a panel up has to use the same field it
     * was keyed on.
     */
    private String meterID;
    private String panelID;
    private String panelSerialNum;
    private String serialNum;
    private String name;
    private String typeID;
    private String groupID;
    private String communityId;
    private String location;
    private String backhaul;
    private String range;
    private String rate;
    private String period;
    private String periodReadout;
    /**
     * planDate, executeDate and lastReadingTime are kept as raw text and are never parsed, so
     * ordering or comparing them needs parsing by the caller; no format is checked here.
     */
    private String planDate;
    private String executeDate;
    private String executorName;
    private String lastReadingTime;
    /**
     * Usage and readout values are Strings too, so any arithmetic on them means parsing first, and
     * a null or non-numeric value has to be handled at that point.
     */
    private String lastUsage;
    private String curReadout;
    private String curExpent;
    private String synExpend;
    /**
     * canUpdate is text rather than a boolean, so callers compare its contents; null means it was
     * never set.
     */
    private String canUpdate;
    private String picUrl;
    private String qrCode;
    /**
     * Both status fields are ints that default to 0, so a bean whose status was never set reads
     * the same as one set to 0.
     */
    private int meterStatus;
    private int deviceStatus;

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public String getPanelID() {
        return panelID;
    }

    public void setPanelID(String panelID) {
        this.panelID = panelID;
    }

    public String getPanelSerialNum() {
        return panelSerialNum;
    }

    public void setPanelSerialNum(String panelSerialNum) {
        this.panelSerialNum = panelSerialNum;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBackhaul() {
        return backhaul;
    }

    public void setBackhaul(String backhaul) {
        this.backhaul = backhaul;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriodReadout() {
        return periodReadout;
    }

    public void setPeriodReadout(String periodReadout) {
        this.periodReadout = periodReadout;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(String executeDate) {
        this.executeDate = executeDate;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public String getLastReadingTime() {
        return lastReadingTime;
    }

    public void setLastReadingTime(String lastReadingTime) {
        this.lastReadingTime = lastReadingTime;
    }

    public String getLastUsage() {
        return lastUsage;
    }

    public void setLastUsage(String lastUsage) {
        this.lastUsage = lastUsage;
    }

    public String getCurReadout() {
        return curReadout;
    }

    public void setCurReadout(String curReadout) {
        this.curReadout = curReadout;
    }

    public String getCurExpent() {
        return curExpent;
    }

    public void setCurExpent(String curExpent) {
        this.curExpent = curExpent;
    }

    public String getSynExpend() {
        return synExpend;
    }

    public void setSynExpend(String synExpend) {
        this.synExpend = synExpend;
    }

    public String getCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(String canUpdate) {
        this.canUpdate = canUpdate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getMeterStatus() {
        return meterStatus;
    }

    public void setMeterStatus(int meterStatus) {
        this.meterStatus = meterStatus;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
