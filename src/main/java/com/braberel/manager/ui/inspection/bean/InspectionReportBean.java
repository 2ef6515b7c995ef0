/*
 * Holds one work order's id, serial number and status, together with the inspection point id and
 * content id that link it to an inspection. All of them are strings behind plain getters and
 * setters. Nothing here checks that those ids match an existing point or content, and orderStatus
 * is kept as received text.
 */
package com.braberel.manager.ui.inspection.bean;

import java.io.Serializable;

/** 巡查内容关联的报事工单 */
public class InspectionReportBean implements Serializable {
    private String orderId;
    private String serialNumber;
    private String orderStatus;
    private String inspectPointId;
    private String contentId;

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

    public String getInspectPointId() {
        return inspectPointId;
    }

    public void setInspectPointId(String inspectPointId) {
        this.inspectPointId = inspectPointId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
