/*
 * Holds one patrol point of a route's detail as a mutable bean: every field is private, with a
 * plain getter and setter and no check, conversion or default beyond Java's own. String fields
 * read null and int fields read 0 until set, so a 0 in patrolPointType, radius, position or camera
 * cannot be told apart from a value that was never filled. Implementing Serializable lets the
 * whole point, including its patrolContents list, go through Java serialization.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.util.List;
import java.io.Serializable;

/** 巡更点（路线详情中的打点，DBFlow 表 EPatrolPoint） */
public class PatrolPointDetailBean implements Serializable {
    /**
     * Three separate identifiers are kept as text; nothing here links pointId, pointLogId and
     * routeLogId to each other or checks that they are set.
     */
    private String pointId;
    private String pointLogId;
    private String routeLogId;
    private String bluetoothNum;
    private String location;
    private String routeName;
    private String type;
    private String dealUserName;
    private String dealUserPhone;
    private String finishTime;
    private String status;
    private String uuid;
    private String major;
    private String minor;
    private int patrolPointType;
    private String androidNumber;
    /**
     * Latitude and longitude are stored as strings, so any caller doing arithmetic on them must
     * parse them and cope with null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * radius, position and camera are plain ints with no range enforced here; negative values are
     * stored as given.
     */
    private int radius;
    private int position;
    private int camera;
    /**
     * Serializing this bean also serializes every element of this list, so each PatrolKeyPointBean
     * in it must be serializable or the write fails with NotSerializableException; a null list is
     * written as null.
     */
    private List<PatrolKeyPointBean> patrolContents;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointLogId() {
        return pointLogId;
    }

    public void setPointLogId(String pointLogId) {
        this.pointLogId = pointLogId;
    }

    public String getRouteLogId() {
        return routeLogId;
    }

    public void setRouteLogId(String routeLogId) {
        this.routeLogId = routeLogId;
    }

    public String getBluetoothNum() {
        return bluetoothNum;
    }

    public void setBluetoothNum(String bluetoothNum) {
        this.bluetoothNum = bluetoothNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public String getDealUserPhone() {
        return dealUserPhone;
    }

    public void setDealUserPhone(String dealUserPhone) {
        this.dealUserPhone = dealUserPhone;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(int patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public String getAndroidNumber() {
        return androidNumber;
    }

    public void setAndroidNumber(String androidNumber) {
        this.androidNumber = androidNumber;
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

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * bean; it is null until setPatrolContents is called.
     */
    public List<PatrolKeyPointBean> getPatrolContents() {
        return patrolContents;
    }

    public void setPatrolContents(List<PatrolKeyPointBean> patrolContents) {
        this.patrolContents = patrolContents;
    }
}
