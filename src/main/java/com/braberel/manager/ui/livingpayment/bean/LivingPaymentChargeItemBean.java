/*
 * A charge item as a code and display-name pair, both strings.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentChargeItemBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
