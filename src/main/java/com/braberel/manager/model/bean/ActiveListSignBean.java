/*
 * Holds one sign-in record for an activity: the activity name, the last sign time, and the parter
 * with an image URL. Every field is a String, set and read through plain setters and getters with
 * no parsing or validation, and the class is marked Serializable.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 活动签到记录 */
public class ActiveListSignBean implements Serializable {
    private String activeName;
    /**
     * Stored as text; no date format is checked or parsed here.
     */
    private String lastSignTime;
    private String parter;
    private String parterImgUrl;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getLastSignTime() {
        return lastSignTime;
    }

    public void setLastSignTime(String lastSignTime) {
        this.lastSignTime = lastSignTime;
    }

    public String getParter() {
        return parter;
    }

    public void setParter(String parter) {
        this.parter = parter;
    }

    public String getParterImgUrl() {
        return parterImgUrl;
    }

    public void setParterImgUrl(String parterImgUrl) {
        this.parterImgUrl = parterImgUrl;
    }
}
