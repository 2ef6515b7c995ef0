/*
 * A row of the shared-parking order list, returned by both the all-orders path and the
 * overdue-orders path. It carries the order number and space, the car and two contact mobiles, and
 * the order, parking and payment status. It also holds the fee with its duration split into hours
 * and minutes, the entry and reservation deadlines, and flags for full-time sharing and overtime.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class SharedParkingBean {
    private String id;
    private String orderNo;
    private String spaceName;
    private String carNum;
    private String driverMobile;
    private String orderUserMobile;
    private String orderStatus;
    private String parkingStatus;
    private String isPay;
    private String amount;
    private String hours;
    private String minutes;
    private String enterEndTime;
    private String reserveEndTime;
    private String reserveTimeStr;
    private String fullTimeShared;
    /**
     * Every flag and status here is a string rather than a boolean or enum, so callers compare
     * against the literal values the server sends.
     */
    private String isOvertime;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getOrderUserMobile() {
        return orderUserMobile;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getParkingStatus() {
        return parkingStatus;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getAmount() {
        return amount;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public String getReserveTimeStr() {
        return reserveTimeStr;
    }

    public String getFullTimeShared() {
        return fullTimeShared;
    }

    public String getIsOvertime() {
        return isOvertime;
    }
}
