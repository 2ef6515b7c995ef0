/*
 * Carries one device's details as a mutable holder. Each private field has a plain getter and
 * setter with no checks, conversion or defaults beyond Java's own, so a new instance has null
 * strings and a zero status until it is filled. The sample block above the fields lists keys
 * spelled like the field names. The picture URL and the two name-and-mobile pairs do not appear in
 * that sample.
 */
package com.braberel.manager.model.bean;

public class ParameterInfoBean {


    /**
     * deviceID : 95
     * QRCode : mygs%123456
     * name : 手机
     * serialNum : 123456
     * deviceStatus : 1
     * lastTime : 2018-09-28 10:00:23
     * categoryID : 4
     * lastModifiedTime : 2018-09-28 10:00:23
     * location : 电房*10
     */

    private String deviceID;
    /**
     * The field keeps the capitalised QRCode spelling, and so does its accessor pair (getQRCode,
     * not getQrCode). Any mapping that matches by field name therefore expects the key QRCode
     * exactly as written.
     */
    private String QRCode;
    private String name;
    private String serialNum;
    private String picUrl;
    /**
     * Status is the only numeric field. It reads 0 when nothing sets it, so an unset status cannot
     * be told apart from an explicit 0.
     */
    private int deviceStatus;
    /**
     * Both timestamps are kept as raw strings in the sample's year-month-day hour:minute:second
     * form. Nothing here parses or validates them, so comparing them as times is left to callers.
     */
    private String lastTime;
    /**
     * The person in charge and the carer are each stored as separate name and mobile strings with
     * no link between them, and any of the four may be null on its own.
     */
    private String chargerName;
    private String chargerMobile;
    private String carerName;
    private String carerMobile;
    /**
     * The category identifier is held as a String even though the sample shows a bare number, so
     * callers must compare it with equals rather than numerically.
     */
    private String categoryID;
    private String lastModifiedTime;
    private String location;


    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
