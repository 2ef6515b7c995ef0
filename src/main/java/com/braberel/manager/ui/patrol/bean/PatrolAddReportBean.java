/*
 * Bundles one patrol point's ID, name and type with its patrol ID for a report raised from that
 * point. The values are set in the constructor, no method changes them afterwards, and the class
 * is Serializable.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;

/**
 * 巡检要点异常时报事所带的要点与巡检信息
 */
public class PatrolAddReportBean implements Serializable {

    private String pointID;
    private String pointName;
    private String patrolID;
    /**
     * pointType is an int, unlike the String IDs beside it.
     */
    private int pointType;

    public PatrolAddReportBean(String pointID, String pointName, String patrolID, int pointType) {
        this.pointID = pointID;
        this.pointName = pointName;
        this.patrolID = patrolID;
        this.pointType = pointType;
    }

    public String getPointID() {
        return pointID;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPatrolID() {
        return patrolID;
    }

    public int getPointType() {
        return pointType;
    }
}
