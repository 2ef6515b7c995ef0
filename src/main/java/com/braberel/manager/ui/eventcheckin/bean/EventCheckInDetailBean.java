/*
 * Holds one event registration as read-only text: the fields have getters but no setters or
 * constructor, so only code that writes the fields directly can fill them, and every value is null
 * until then.
 */
package com.braberel.manager.ui.eventcheckin.bean;

/**
 * A registration for an event. signStatus: "0" can check in, "1" checked in, "2" not open yet,
 * other ended; needUserDetail "1" shows the participant's name, phone and sex.
 */
public class EventCheckInDetailBean {
    private String joinUserPhoto;
    /**
     * needUserDetail and signStatus are strings, so their codes must be compared as text, for
     * example "1".equals(getSignStatus()), which is also false when the value is null.
     */
    private String needUserDetail;
    private String joinUserName;
    private String joinUserSex;
    private String joinUserPhone;
    private String activityName;
    /**
     * Dates and joinMoney stay as unparsed text; no format or currency is enforced here.
     */
    private String startDate;
    private String endDate;
    private String activityAddress;
    private String joinType;
    private String joinMoney;
    private String applyUserName;
    private String applyUserAddress;
    private String applyUserPhone;
    private String signStatus;

    public String getJoinUserPhoto() {
        return joinUserPhoto;
    }

    public String getNeedUserDetail() {
        return needUserDetail;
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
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

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyUserAddress() {
        return applyUserAddress;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public String getSignStatus() {
        return signStatus;
    }
}
