/*
 * The full view of one order: serial number, status, payer details, amounts, invoice title and pay
 * types. details reuses LivingPaymentSecBillSelectBean, so the order's bills are grouped by item
 * and period in the same shape as the bill selection. All values are read-only here.
 */
package com.braberel.manager.ui.livingpayment.bean;

import java.util.List;

public class LivingPaymentOrderDetailBean {
    private String id;
    private String serialNumber;
    /**
     * A string here but an int in LivingPaymentOrderBean, so code that moves between list and
     * detail must convert the type.
     */
    private String orderStatus;
    private String referTime;
    private String payUserName;
    private String payUserPhone;
    private String payUserAddress;
    private String userType;
    private String isPayment;
    /**
     * Both orderMoney and orderMoneyReal are kept as strings with no arithmetic in this class.
     */
    private String orderMoney;
    private String orderMoneyReal;
    private String invoiceTitle;
    private String moneyType;
    private String optSource;
    /**
     * Integers here, while LivingPaymentConfirmOrderBean holds its pay types as strings.
     */
    private List<Integer> payType;
    /**
     * Each group's transient adapter field is not filled by this bean and stays null until
     * something sets it.
     */
    private List<LivingPaymentSecBillSelectBean> details;

    public String getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getReferTime() {
        return referTime;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public String getPayUserPhone() {
        return payUserPhone;
    }

    public String getPayUserAddress() {
        return payUserAddress;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsPayment() {
        return isPayment;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderMoneyReal() {
        return orderMoneyReal;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getOptSource() {
        return optSource;
    }

    public List<Integer> getPayType() {
        return payType;
    }

    public List<LivingPaymentSecBillSelectBean> getDetails() {
        return details;
    }
}
