/*
 * Maintenance info for a device: company, cycle, start, end and planned times, latest maintenance
 * id and time, and maintenance type, all as strings with plain getters and setters.
 * ParameterCareInfoDto has the same eight fields with the same names, so the two can be copied
 * field by field.
 */
package com.wi.share.xiang.yuan.entity;

/** 设备维保信息 */
public class ParameterCareInfoBean {
    private String company;
    /**
     * The cycle is kept as raw text, and no unit is fixed here.
     */
    private String cycleTime;
    /**
     * The end time is kept as text; no date parsing happens here.
     */
    private String endTime;
    private String latestMaintID;
    private String latestMaintTime;
    /**
     * The type is a free string; this class does not check it against any set of values.
     */
    private String maintType;
    private String planeTime;
    /**
     * The start time is kept as text and is not compared with endTime here.
     */
    private String startTime;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCycleTime() {
        return cycleTime;
    }

    public void setCycleTime(String cycleTime) {
        this.cycleTime = cycleTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLatestMaintID() {
        return latestMaintID;
    }

    public void setLatestMaintID(String latestMaintID) {
        this.latestMaintID = latestMaintID;
    }

    public String getLatestMaintTime() {
        return latestMaintTime;
    }

    public void setLatestMaintTime(String latestMaintTime) {
        this.latestMaintTime = latestMaintTime;
    }

    public String getMaintType() {
        return maintType;
    }

    public void setMaintType(String maintType) {
        this.maintType = maintType;
    }

    public String getPlaneTime() {
        return planeTime;
    }

    public void setPlaneTime(String planeTime) {
        this.planeTime = planeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
