package com.braberel.manager.ui.sign.bean;

import java.io.Serializable;

/** An activity the sign-in list can be filtered by; an empty activityId means all. */
public class ActivitySortBean implements Serializable {
    private String activityId = "";
    private String activityName;

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
