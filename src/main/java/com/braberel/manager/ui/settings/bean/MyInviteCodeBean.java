package com.braberel.manager.ui.settings.bean;

/** The user's invite code and how many owners registered with it this month and in total. */
public class MyInviteCodeBean {
    private String myInviteCode;
    private String currentMonthCount;
    private String totalCount;

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getCurrentMonthCount() {
        return currentMonthCount;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
