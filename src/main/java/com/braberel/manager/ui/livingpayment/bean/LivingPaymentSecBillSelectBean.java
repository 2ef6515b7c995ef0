/*
 * One charge-item group of the bill selection. It holds the item, its address and the period lines
 * beneath it, plus the group's select-all flag and the adapter showing those lines.
 */
package com.braberel.manager.ui.livingpayment.bean;

import com.braberel.manager.ui.livingpayment.adapter.LivingPaymentSecAdapter;
import java.util.List;

public class LivingPaymentSecBillSelectBean {
    private String item;
    private String itemAddress;
    private List<LivingPaymentSecBean> billDetailList;
    /**
     * Stores the flag only; the setter does not change the checked state of billDetailList
     * entries.
     */
    private boolean allChecked;
    /**
     * transient keeps the adapter out of Java serialization, so only the bill data is carried. It
     * starts null and is attached through the setter.
     */
    private transient LivingPaymentSecAdapter livingPaymentSecAdapter;

    public String getItem() {
        return item;
    }

    public String getItemAddress() {
        return itemAddress;
    }

    public List<LivingPaymentSecBean> getBillDetailList() {
        return billDetailList;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public LivingPaymentSecAdapter getLivingPaymentSecAdapter() {
        return livingPaymentSecAdapter;
    }

    public void setLivingPaymentSecAdapter(LivingPaymentSecAdapter livingPaymentSecAdapter) {
        this.livingPaymentSecAdapter = livingPaymentSecAdapter;
    }
}
