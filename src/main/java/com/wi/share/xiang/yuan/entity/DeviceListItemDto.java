/*
 * Plain data holder for one device in a list: identity, location, responsible and maintenance
 * contacts, status and timing fields, all kept as strings. Three fields carry raw JSON text, and
 * only careInfo has a parsing helper. getCareInfoBean turns careInfo into a ParameterCareInfoDto
 * on each call. getCareNameTel builds a display string of the maintainer's name and phone, with a
 * fallback text for missing parts.
 */
package com.wi.share.xiang.yuan.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Neither Parcelable nor Serializable. Its fields match ParameterBean's, apart from the three
 * coordinate fields, but its care-info parsing targets a different class.
 */
public class DeviceListItemDto {

    /**
     * 设备id
     */
    private String deviceID;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备唯一二维码
     */
    private String QRCode;

    /**
     * 设备序列号
     */
    private String serialNum;
    /**
     * 所属位置
     */
    private String location;

    /**
     * 负责人
     */
    private String chargerName;
    /**
     * 负责人手机号
     */
    private String chargerMobile;
    /**
     * 维保人
     */
    private String carerName;
    /**
     * 维保人手机号
     */
    private String carerMobile;
    /**
     * 最后更新时间
     */
    private String lastModifiedTime;
    /**
     * 设备状态
     */
    private String deviceStatus;
    /**
     * 最近保养时间
     */
    private String lastCareTime;
    /**
     * json集合
     */
    private String baseInfo;
    /**
     * json集合
     */
    private String patrolInfo;
    /**
     * json集合
     */
    private String careInfo;
    /**
     * 类别id
     */
    private String categoryID;
    /**
     * 设备图片地址
     */
    private String picUrl;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getCarerName() {
        return carerName;
    }

    public void setCarerName(String carerName) {
        this.carerName = carerName;
    }

    public String getCarerMobile() {
        return carerMobile;
    }

    public void setCarerMobile(String carerMobile) {
        this.carerMobile = carerMobile;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getLastCareTime() {
        return lastCareTime;
    }

    public void setLastCareTime(String lastCareTime) {
        this.lastCareTime = lastCareTime;
    }

    /**
     * Returns the raw JSON text; nothing in this class parses baseInfo or patrolInfo.
     */
    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getPatrolInfo() {
        return patrolInfo;
    }

    public void setPatrolInfo(String patrolInfo) {
        this.patrolInfo = patrolInfo;
    }

    public String getCareInfo() {
        return careInfo;
    }

    /**
     * A new Gson parses careInfo on every call, and the result is not cached, so edits to the
     * returned object are not written back to careInfo. A null careInfo gives null, and text that
     * is not valid JSON for ParameterCareInfoDto makes Gson throw.
     */
    public ParameterCareInfoDto getCareInfoBean() {
        return new Gson().fromJson(careInfo, ParameterCareInfoDto.class);
    }

    public void setCareInfo(String careInfo) {
        this.careInfo = careInfo;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so each missing part is shown as
     * 暂无. For example, carerName "A" with no carerMobile gives "A(暂无)", and with both missing the
     * result is "暂无(暂无)".
     */
    public String getCareNameTel() {
        return (TextUtils.isEmpty(carerName) ? "暂无" : carerName) + "(" + (TextUtils.isEmpty(carerMobile) ? "暂无" : carerMobile) + ")";
    }
}
