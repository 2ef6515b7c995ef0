/*
 * Holds one assignable executor's id, name, mobile number and in-process task count, all as
 * strings behind plain getters and setters. getPhone reads the same mobileNum field as
 * getMobileNum, so setMobileNum changes both. The task count is text that callers must parse to
 * compare.
 */
package com.braberel.manager.ui.inspection.bean;

import java.io.Serializable;

/** 可指派的巡查执行人 */
public class InspectionPatrolExecutorBean implements Serializable {
    private String id;
    private String userName;
    private String mobileNum;
    private String inProcessTaskNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getInProcessTaskNumber() {
        return inProcessTaskNumber;
    }

    public void setInProcessTaskNumber(String inProcessTaskNumber) {
        this.inProcessTaskNumber = inProcessTaskNumber;
    }

    /** The number the list dials. */
    public String getPhone() {
        return mobileNum;
    }
}
