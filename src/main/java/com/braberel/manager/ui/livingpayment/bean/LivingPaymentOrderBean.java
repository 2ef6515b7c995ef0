/*
 * One row of the order list: id, serial number, address, real amount and time as strings, with the
 * status as an int.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentOrderBean {
    private String id;
    private String serialNumber;
    private String payUserAddress;
    private String orderMoneyReal;
    private String referTime;
    /**
     * An int here, while LivingPaymentOrderDetailBean holds its orderStatus as a string, so
     * comparisons differ between the two.
     */
    private int orderStatus;

    public String getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPayUserAddress() {
        return payUserAddress;
    }

    public String getOrderMoneyReal() {
        return orderMoneyReal;
    }

    public String getReferTime() {
        return referTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
