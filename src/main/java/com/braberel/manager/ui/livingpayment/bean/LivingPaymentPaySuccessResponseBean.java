/*
 * Pay call payload: the QR code string for online pay types.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentPaySuccessResponseBean {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
