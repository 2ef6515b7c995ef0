/*
 * Serializable record of one device's details. It holds the same string fields as a device list
 * item plus altitude, latitude and longitude, so it can travel whole through Java serialization.
 * Three fields hold raw JSON text: getCareInfoBean parses careInfo into a ParameterCareInfoBean on
 * demand, and getCareNameTel formats the maintainer's name and phone for display. toString prints
 * every field, coordinates included.
 */
package com.wi.share.xiang.yuan.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping fields changes it, and older serialized copies then fail to read back.
 */
public class ParameterBean implements Serializable {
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
    /**
     * 高度
     */
    private String altitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;

    /**
     * Getters and setters store and return values unchanged; no field is validated or defaulted,
     * so any of them can be null.
     */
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
     * Returned as raw JSON text; nothing in this class parses baseInfo or patrolInfo.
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
     * Parses careInfo with a fresh Gson on each call into ParameterCareInfoBean, a different type
     * from the ParameterCareInfoDto that DeviceListItemDto builds from its own careInfo. A null
     * careInfo yields null, malformed JSON makes Gson throw, and the parsed object is not kept.
     */
    public ParameterCareInfoBean getCareInfoBean() {
       return  new Gson().fromJson(careInfo,ParameterCareInfoBean.class);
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
     * Same formatting as in DeviceListItemDto: each null or empty part becomes 暂无, so a
     * carerMobile of "138" with no carerName gives "暂无(138)".
     */
    public String getCareNameTel() {
        return (TextUtils.isEmpty(carerName) ? "暂无" : carerName) + "(" + (TextUtils.isEmpty(carerMobile) ? "暂无" : carerMobile) + ")";
    }

    /**
     * Altitude, latitude and longitude are stored as text exactly as set; no numeric parsing or
     * range check happens here.
     */
    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Prints every field in declaration order; careInfo and the other JSON fields appear as raw
     * text, not parsed.
     */
    @Override
    public String toString() {
        return "ParameterBean{" +
                "deviceID='" + deviceID + '\'' +
                ", name='" + name + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", serialNum='" + serialNum + '\'' +
                ", location='" + location + '\'' +
                ", chargerName='" + chargerName + '\'' +
                ", chargerMobile='" + chargerMobile + '\'' +
                ", carerName='" + carerName + '\'' +
                ", carerMobile='" + carerMobile + '\'' +
                ", lastModifiedTime='" + lastModifiedTime + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", lastCareTime='" + lastCareTime + '\'' +
                ", baseInfo='" + baseInfo + '\'' +
                ", patrolInfo='" + patrolInfo + '\'' +
                ", careInfo='" + careInfo + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", altitude='" + altitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
