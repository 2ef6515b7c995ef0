/*
 * Holds the bill answered when billing stops: ParkingOrderInfoBean's order keys, park time and
 * text cost, without status or payment fields. Unlike that class, it is not Serializable.
 */
package com.braberel.manager.ui.visit.bean;

/** The bill issued when parking billing stops. */
public class ParkingStopBillingBean {

    private String orderId;
    private String orderNo;
    private String parkTime;
    private String dealCost;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getParkTime() {
        return parkTime;
    }

    public String getDealCost() {
        return dealCost;
    }
}
