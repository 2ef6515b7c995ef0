/*
 * Holds one inspection point as plain string fields plus the list of tasks under it, with one
 * getter and setter per field and no checks, parsing or defaults beyond Java's null. Being
 * Serializable lets a point be written out by Java serialization together with its tasks. That
 * works only while the list object and every InspectionItemBean in it can be serialized.
 */
package com.braberel.manager.ui.inspection.bean;

import java.util.List;
import java.io.Serializable;

/** 巡查点（DBFlow 表 InspectionDevice）及其下的巡查任务 */
public class InspectionDeviceBean implements Serializable {
    private String blockName;
    private String bluetoothUuid;
    private String communityId;
    /**
     * Counts and flags such as inspectNum and skipScan stay as text, so any numeric or yes/no
     * reading is up to the caller.
     */
    private String inspectNum;
    private String inspectMethod;
    private String location;
    private String major;
    private String minor;
    private String skipScan;
    private List<InspectionItemBean> inspectList;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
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

    public String getInspectNum() {
        return inspectNum;
    }

    public void setInspectNum(String inspectNum) {
        this.inspectNum = inspectNum;
    }

    public String getInspectMethod() {
        return inspectMethod;
    }

    public void setInspectMethod(String inspectMethod) {
        this.inspectMethod = inspectMethod;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getSkipScan() {
        return skipScan;
    }

    public void setSkipScan(String skipScan) {
        this.skipScan = skipScan;
    }

    public List<InspectionItemBean> getInspectList() {
        return inspectList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getInspectList.
     */
    public void setInspectList(List<InspectionItemBean> inspectList) {
        this.inspectList = inspectList;
    }
}
