/*
 * One bill period line inside a charge-item group: period, total and the ids of the bills behind
 * it. checked is the local selection flag for the line.
 */
package com.braberel.manager.ui.livingpayment.bean;

import java.util.List;

public class LivingPaymentSecBean {
    private String billPeriod;
    private String totalPrice;
    /**
     * The bill ids that make up this period line.
     */
    private List<String> idList;
    private boolean checked;

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<String> getIdList() {
        return idList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
