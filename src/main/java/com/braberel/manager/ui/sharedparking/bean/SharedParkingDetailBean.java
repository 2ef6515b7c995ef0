/*
 * Full record of one shared-parking order, returned by each of the four detail lookups. Beyond the
 * list-row fields it adds the order type and entry status, the driver and orderer names, the
 * orderer's address, the entry window, and the actual parking begin and end times. It also holds
 * the fee items and the status log. The fee items reuse MoneyDetailItemBean, which is Parcelable.
 * This class itself is not Parcelable, so it cannot be put into an Intent as is.
 */
package com.braberel.manager.ui.sharedparking.bean;

import java.util.List;

public class SharedParkingDetailBean {
    private String id;
    private String orderNo;
    private String orderStatus;
    private String orderType;
    private String parkingStatus;
    private String enterStatus;
    private String isPay;
    private String amount;
    private String hours;
    private String minutes;
    private String spaceName;
    private String carNum;
    private String driverName;
    private String driverMobile;
    private String orderUserName;
    private String orderUserMobile;
    private String orderUserAddress;
    private String reserveTimeStr;
    private String reserveEndTime;
    private String enterStartTime;
    private String enterEndTime;
    private String parkingBeginTime;
    private String parkingEndTime;
    private String fullTimeShared;
    private String isOvertime;
    /**
     * The getters return both lists unchanged, with no empty-list default, so a null field reaches
     * the caller as null and must be checked before iterating.
     */
    private List<MoneyDetailItemBean> details;
    /**
     * Each log entry pairs a status string with its time string.
     */
    private List<OrderLog> logs;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getParkingStatus() {
        return parkingStatus;
    }

    public String getEnterStatus() {
        return enterStatus;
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

    public String getSpaceName() {
        return spaceName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public String getOrderUserMobile() {
        return orderUserMobile;
    }

    public String getOrderUserAddress() {
        return orderUserAddress;
    }

    public String getReserveTimeStr() {
        return reserveTimeStr;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public String getEnterStartTime() {
        return enterStartTime;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public String getParkingBeginTime() {
        return parkingBeginTime;
    }

    public String getParkingEndTime() {
        return parkingEndTime;
    }

    public String getFullTimeShared() {
        return fullTimeShared;
    }

    public String getIsOvertime() {
        return isOvertime;
    }

    public List<MoneyDetailItemBean> getDetails() {
        return details;
    }

    public List<OrderLog> getLogs() {
        return logs;
    }
}
