/*
 * Describes one executor that can be picked for patrol tasks, as returned by
 * PatrolService.getExecutorList. It is Serializable, and every field is a String with a getter and
 * a setter.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;

/** 可选的执行人：进行中的任务数与手机号 */
public class DevicePatrolExecutorBean implements Serializable {

    private String id;
    private String userName;
    private String mobileNum;
    /**
     * The task count is text, so parse it before comparing or summing.
     */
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

    /** 拨号用的手机号，即 mobileNum */
    public String getMobile() {
        // Returns the same field as getMobileNum, so setMobileNum changes what both methods
        // return.
        return mobileNum;
    }
}
