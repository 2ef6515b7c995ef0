/*
 * One row of the pickup order list from OfflinePickupService.getOrderList. It is a lighter form of
 * PickupOrderDetailBean: id, serialNumber, a single status, subName and subImg, the order time,
 * and the pickup day and time. All fields are Strings with plain getters and setters and no
 * checks, and the class is Serializable.
 */
package com.braberel.manager.ui.pickup.bean;

import java.io.Serializable;

public class PickupOrderItemBean implements Serializable {
    private String id;
    /**
     * The list row calls its number serialNumber, while the detail bean uses orderNumber. Code
     * that copies values between the two must map these fields by hand.
     */
    private String serialNumber;
    /**
     * The row has only status, while the detail has both status and orderStatus, so a row shows
     * just one of the detail's two states.
     */
    private String status;
    private String subName;
    private String subImg;
    private String orderTime;
    private String pickupDay;
    private String pickupTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPickupDay() {
        return pickupDay;
    }

    public void setPickupDay(String pickupDay) {
        this.pickupDay = pickupDay;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }
}
