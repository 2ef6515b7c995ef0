/*
 * One row of the point search from getPointList: identity, place and block, bluetooth number,
 * method code, the number of routes that use it, and who handled it last and how. Being
 * Serializable, it can go in an Intent or Bundle extra. Accessors read and write the fields with
 * no checks.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.io.Serializable;

/** 巡更点查询结果 */
public class PatrolPointBean implements Serializable {
    private String pointId;
    private String location;
    private String blockName;
    private String bluetoothNum;
    /**
     * A primitive method code, 0 when never set.
     */
    private int patrolPointType;
    /**
     * A primitive count, 0 when never set.
     */
    private int routeCount;
    /**
     * Raw string, with no mapping to a type here.
     */
    private String lastDealType;
    private String lastDealUserName;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBluetoothNum() {
        return bluetoothNum;
    }

    public void setBluetoothNum(String bluetoothNum) {
        this.bluetoothNum = bluetoothNum;
    }

    public int getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(int patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public String getLastDealType() {
        return lastDealType;
    }

    public void setLastDealType(String lastDealType) {
        this.lastDealType = lastDealType;
    }

    public String getLastDealUserName() {
        return lastDealUserName;
    }

    public void setLastDealUserName(String lastDealUserName) {
        this.lastDealUserName = lastDealUserName;
    }
}
