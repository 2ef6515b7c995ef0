/*
 * One single bill as shown in a detail row. Each value is a string. payStatus, when non-empty,
 * overrides the detail screen's own status for that row's paid label.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentBillItemBean {
    private String id;
    private String chargeItemName;
    private String billPeriod;
    /**
     * A string; it is formatted for display only when the row is drawn.
     */
    private String price;
    private String roomAddress;
    private String payStatus;

    public String getId() {
        return id;
    }

    public String getChargeItemName() {
        return chargeItemName;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getPrice() {
        return price;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
