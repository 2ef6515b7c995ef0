/*
 * Carries one work order as three text fields, orderId, serialNumber and orderStatus, each null
 * until its setter runs; nothing here checks or converts them, and implementing Serializable lets
 * the bean go through Java serialization.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.io.Serializable;

/** 关键点关联的报事工单 */
public class ReportBean implements Serializable {
    private String orderId;
    private String serialNumber;
    private String orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
