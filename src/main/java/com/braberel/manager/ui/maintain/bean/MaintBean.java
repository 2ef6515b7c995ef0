/*
 * Holds one maintenance task as flat String and int fields, each with a plain getter and setter,
 * so the object can be filled field by field and read back unchanged. Two fields hold JSON text
 * rather than plain values: the two list getters send maintContent and maintContentChecked through
 * parseContents on every call, which neither throws nor returns null. Nothing is cached, so a
 * setter's change shows in the next parse. Editing a returned list leaves the stored text as it
 * was.
 */
package com.braberel.manager.ui.maintain.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 一条设备维保任务，离线时存于 DeviceMaintenance 表 */
public class MaintBean implements Serializable {

    private String uuid;
    private String chargerName;
    private String maintCompany;
    private String deviceID;
    private String groupID;
    private String address;
    private String maintContent;
    /**
     * Kept only as raw text; unlike maintContent and maintContentChecked, no method in this class
     * parses it.
     */
    private String maintContentAdded;
    private String maintContentChecked;
    private String maintID;
    /**
     * Primitive, so it reads 0 whenever it was never set or the source omitted it; maintType
     * behaves the same way.
     */
    private int maintStatus;
    private String maintPhone;
    private String maintContact;
    private String major;
    private String minor;
    private String name;
    private String picUrl;
    /**
     * Stored as given, as is startTime; nothing here parses, checks or orders these times, so any
     * date work needs parsing first.
     */
    private String maintDate;
    private String serialNum;
    private String typeID;
    private int maintType;
    private String startTime;
    private String communityId;
    private String workType;
    private String qrCode;
    private String chargerUserId;
    private String chargerUserMobile;
    private String chargerUserName;
    private String executorId;
    private String executorUserMobile;
    private String executorUserName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String getMaintCompany() {
        return maintCompany;
    }

    public void setMaintCompany(String maintCompany) {
        this.maintCompany = maintCompany;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMaintContent() {
        return maintContent;
    }

    public void setMaintContent(String maintContent) {
        this.maintContent = maintContent;
    }

    public String getMaintContentAdded() {
        return maintContentAdded;
    }

    public void setMaintContentAdded(String maintContentAdded) {
        this.maintContentAdded = maintContentAdded;
    }

    public String getMaintContentChecked() {
        return maintContentChecked;
    }

    /**
     * Takes JSON text, not a list: to keep edited items, write them back as a JSON array, since
     * any other text makes getMaintContentCheckList return an empty list.
     */
    public void setMaintContentChecked(String maintContentChecked) {
        this.maintContentChecked = maintContentChecked;
    }

    public String getMaintID() {
        return maintID;
    }

    public void setMaintID(String maintID) {
        this.maintID = maintID;
    }

    public int getMaintStatus() {
        return maintStatus;
    }

    public void setMaintStatus(int maintStatus) {
        this.maintStatus = maintStatus;
    }

    public String getMaintPhone() {
        return maintPhone;
    }

    public void setMaintPhone(String maintPhone) {
        this.maintPhone = maintPhone;
    }

    public String getMaintContact() {
        return maintContact;
    }

    public void setMaintContact(String maintContact) {
        this.maintContact = maintContact;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMaintDate() {
        return maintDate;
    }

    public void setMaintDate(String maintDate) {
        this.maintDate = maintDate;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public int getMaintType() {
        return maintType;
    }

    public void setMaintType(int maintType) {
        this.maintType = maintType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getChargerUserId() {
        return chargerUserId;
    }

    public void setChargerUserId(String chargerUserId) {
        this.chargerUserId = chargerUserId;
    }

    public String getChargerUserMobile() {
        return chargerUserMobile;
    }

    public void setChargerUserMobile(String chargerUserMobile) {
        this.chargerUserMobile = chargerUserMobile;
    }

    public String getChargerUserName() {
        return chargerUserName;
    }

    public void setChargerUserName(String chargerUserName) {
        this.chargerUserName = chargerUserName;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getExecutorUserMobile() {
        return executorUserMobile;
    }

    public void setExecutorUserMobile(String executorUserMobile) {
        this.executorUserMobile = executorUserMobile;
    }

    public String getExecutorUserName() {
        return executorUserName;
    }

    public void setExecutorUserName(String executorUserName) {
        this.executorUserName = executorUserName;
    }

    /** 维保内容（maintContent 中的 JSON 列表） */
    public List<MaintContentBean> getMaintContentList() {
        // Parses afresh on every call and returns a new list, so each call costs a parse and
        // repeated results are separate objects.
        return parseContents(maintContent);
    }

    /** 已勾选的维保内容（maintContentChecked 中的 JSON 列表） */
    public List<MaintContentBean> getMaintContentCheckList() {
        // Parsed independently of getMaintContentList; nothing here matches checked items against
        // the full content list.
        return parseContents(maintContentChecked);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<MaintContentBean>, which
     * erasure would drop, so Gson builds MaintContentBean elements instead of generic maps. For
     * example "[{},{}]" yields two beans with default fields. A new Gson is made on each call.
     */
    private static List<MaintContentBean> parseContents(String json) {
        try {
            List<MaintContentBean> list = new Gson().fromJson(json, new TypeToken<List<MaintContentBean>>() {
            }.getType());
            // fromJson gives null for null input or the JSON literal null; returning a new empty
            // list instead lets callers loop without a null check.
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            // Malformed text such as "abc", which is not an array, raises JsonSyntaxException, a
            // RuntimeException, and also ends in an empty list, so bad stored content reads as no
            // items.
            return new ArrayList<>();
        }
    }
}
