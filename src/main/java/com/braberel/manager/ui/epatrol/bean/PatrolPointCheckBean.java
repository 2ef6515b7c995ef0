/*
 * One check record from getPointCheckList. pointLogId names the point log and routeLogId the route
 * task it belongs to. status, finishTime and dealUserName are the same kind of values that a check
 * returns in CheckPointBean. Accessors read and write the fields with no checks.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.io.Serializable;

/** 巡更点打点记录 */
public class PatrolPointCheckBean implements Serializable {
    private String pointLogId;
    private String routeLogId;
    /**
     * A primitive method code, 0 when never set.
     */
    private int patrolPointType;
    /**
     * Raw status string, with no mapping here.
     */
    private String status;
    private String finishTime;
    private String dealUserName;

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

    public int getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(int patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }
}
