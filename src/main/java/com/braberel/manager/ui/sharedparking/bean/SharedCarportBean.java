/*
 * A row of the shared carport list: its id, space name and status, the car number and driver
 * mobile currently in it, the user mobile, and the sharing window as begin and end times plus a
 * weekday string. All values are read-only strings, so the screens that use them do any parsing of
 * times or status codes.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class SharedCarportBean {
    private String id;
    private String spaceName;
    private String status;
    private String currentCarNum;
    private String currentDriverMobile;
    private String userMobile;
    private String beginTime;
    private String endTime;
    private String weekday;

    public String getId() {
        return id;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrentCarNum() {
        return currentCarNum;
    }

    public String getCurrentDriverMobile() {
        return currentDriverMobile;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWeekday() {
        return weekday;
    }
}
