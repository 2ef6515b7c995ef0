/*
 * The check-in view of one registration. It holds the participant's image, name, sex and phone;
 * the activity's name, start time, address and note; the join type and fee; the sign-in times; a
 * finished flag; and the applicant's name, address and phone. The sign-in times are an array of
 * strings rather than a single value.
 */
package com.braberel.manager.ui.sign.bean;

/** An activity registration looked up by its code; code "1"/"2"/empty marks a code not valid here. */
public class ActivitySignBean {
    private String code;
    private String joinUserImg;
    private String joinUserName;
    private String joinUserSex;
    private String joinUserPhone;
    private String activityName;
    private String activityStartTime;
    private String activityAddress;
    private String joinType;
    private String joinMoney;
    private String activityNote;
    /**
     * getSignInTime returns this array itself, not a copy, so a caller that writes into it changes
     * the bean. The array may also be null.
     */
    private String[] signInTime;
    /**
     * isFinished is a string flag, so callers compare it by value.
     */
    private String isFinished;
    private String applyUserName;
    private String applyUserAddress;
    private String applyUserPhone;

    public String getCode() {
        return code;
    }

    public String getJoinUserImg() {
        return joinUserImg;
    }

    public String getJoinUserName() {
        return joinUserName;
    }

    public String getJoinUserSex() {
        return joinUserSex;
    }

    public String getJoinUserPhone() {
        return joinUserPhone;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public String getJoinType() {
        return joinType;
    }

    public String getJoinMoney() {
        return joinMoney;
    }

    public String getActivityNote() {
        return activityNote;
    }

    public String[] getSignInTime() {
        return signInTime;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyUserAddress() {
        return applyUserAddress;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }
}
