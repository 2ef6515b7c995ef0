/*
 * The pay state of an order, held as serial number and status strings.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentPayResultBean {
    private String serialNumber;
    private String payStatus;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
