package com.braberel.manager.ui.visit.bean;

/** The answer to a payment confirmation: the encrypted pay QR for Alipay or WeChat. */
public class ParkingConfirmPaymentBean {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
