/*
 * Holds a parking order read from a visit's detail. It is Serializable so it travels with
 * VisitDetailBean, and it has getters only, so its values come solely from the deserialized
 * response.
 */
package com.braberel.manager.ui.visit.bean;

import java.io.Serializable;
import java.util.List;

/** A visit's parking order; orderStatus "1" is waiting for payment. */
public class ParkingOrderInfoBean implements Serializable {

    private String orderId;
    private String orderNo;
    private String orderStatus;
    private String parkTime;
    /**
     * Costs arrive as text, so parse them before any arithmetic or comparison.
     */
    private String dealCost;
    private String paidCost;
    private int payType;
    /**
     * Holds codes as strings, while payType is a single int.
     */
    private List<String> payTypes;
    private String remark;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getParkTime() {
        return parkTime;
    }

    public String getDealCost() {
        return dealCost;
    }

    public String getPaidCost() {
        return paidCost;
    }

    public int getPayType() {
        return payType;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getRemark() {
        return remark;
    }
}
