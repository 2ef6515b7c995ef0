/*
 * Carries what the parking-charge payment page shows, filled in by the app through its setters
 * rather than read from a single response. Its fields overlap ParkingOrderInfoBean's order keys
 * and ParkingConfirmPaymentBean's QR code, so it can be filled from those. It is Serializable so
 * it can travel in an Intent or Bundle.
 */
package com.braberel.manager.ui.visit.bean;

import java.io.Serializable;

/** What the parking-charge payment page shows; paymentType 0 offline, 1 Alipay, 3 WeChat. */
public class VisitorInquiryParkingChargePaymentBean implements Serializable {

    private String orderId;
    private String orderNo;
    /**
     * Price is text, so parse it before doing sums.
     */
    private String totalPrice;
    /**
     * An int that is never set reads 0, which is the offline code, so set it explicitly for Alipay
     * or WeChat.
     */
    private int paymentType;
    /**
     * Only matters for paymentType 1 or 3, the cases whose confirmation answers a pay QR.
     */
    private String qrCode;
    private String payerName;
    private String payerPhone;
    private String payerVisitPurpose;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getPayerVisitPurpose() {
        return payerVisitPurpose;
    }

    public void setPayerVisitPurpose(String payerVisitPurpose) {
        this.payerVisitPurpose = payerVisitPurpose;
    }
}
