/*
 * A sign-in record row: the activity name, the participant's name and image URL, the sign-in time
 * and a QR code string. All fields are read-only strings.
 */
package com.braberel.manager.ui.sign.bean;

/** One sign-in record of an activity participant; qrCode opens its check-in detail. */
public class ActivityBean {
    private String activityName;
    private String joinUserName;
    private String joinUserImgUrl;
    private String signInTime;
    private String qrCode;

    public String getActivityName() {
        return activityName;
    }

    public String getJoinUserName() {
        return joinUserName;
    }

    public String getJoinUserImgUrl() {
        return joinUserImgUrl;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getQrCode() {
        return qrCode;
    }
}
