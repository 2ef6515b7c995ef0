/*
 * Describes one patrol check waiting for upload as a flat record: the class is marked @Table with
 * the name toUploadEPatrolPoint and pointLogId is the field marked @Id, so two entries with the
 * same pointLogId share one key. All other fields are plain values with getters and setters and no
 * checks.
 */
package com.braberel.manager.ui.epatrol.bean;

import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.Table;
import java.io.Serializable;

/** 待上传的巡更打点（离线队列，上传中心类型 6） */
@Table(name = "toUploadEPatrolPoint")
public class ToUploadEPatrolPointBean implements Serializable {
    @Id
    private String pointLogId;
    /**
     * patrolPointType reads 0 when never set, the same as an explicit 0.
     */
    private int patrolPointType;
    /**
     * checkTime is kept as text; no format is imposed here, so the code that writes it and the
     * code that reads it must agree on one.
     */
    private String checkTime;
    private String address;
    /**
     * Only a path is stored, not the image bytes, so the record says nothing about whether the
     * file at that path still exists.
     */
    private String uploadImagePath;
    private String bluetoothNum;
    private String location;
    private String routeName;

    public String getPointLogId() {
        return pointLogId;
    }

    public void setPointLogId(String pointLogId) {
        this.pointLogId = pointLogId;
    }

    public int getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(int patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUploadImagePath() {
        return uploadImagePath;
    }

    public void setUploadImagePath(String uploadImagePath) {
        this.uploadImagePath = uploadImagePath;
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
}
