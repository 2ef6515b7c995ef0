/*
 * Holds one row of the list returned by ParkApplyService.getOrderList. The fields are private and
 * have only getters, so callers can read a row but cannot change it. Two accessors turn raw
 * strings into a read flag and a status text colour.
 */
package com.braberel.manager.ui.parkapply.bean;

import com.braberel.manager.ui.parkapply.utils.ValueHelper;

public class ParkApplyBean {
    private String orderId;
    private String orderNum;
    private String status;
    private String toBeInvalidDays;
    private String name;
    private String plateNumber;
    private String startDate;
    private String endDate;
    private String freshTime;
    private String isRead;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getStatus() {
        return status;
    }

    public String getToBeInvalidDays() {
        return toBeInvalidDays;
    }

    public String getName() {
        return name;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFreshTime() {
        return freshTime;
    }

    /** "1" once the order's detail has been opened. */
    public boolean hasRead() {
        // The literal is compared first, so a missing or null isRead yields false instead of
        // throwing.
        return "1".equals(isRead);
    }

    public int getStatusTextColor() {
        // Hands both status and toBeInvalidDays to ValueHelper on every call, and nothing is
        // cached on the bean.
        return ValueHelper.getStatusTextColor(status, toBeInvalidDays);
    }
}
