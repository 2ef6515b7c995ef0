/*
 * Carries the full detail of one parking-application order from ParkApplyService.getOrderDetail.
 * It covers order identifiers, status, car, menu, time range, remark, money, invoice and user
 * contact fields. Every field is a String with only a getter, so amounts and counts arrive as the
 * server's text. Any parsing, arithmetic or formatting is left to the caller, because the class
 * has no setters or behaviour of its own.
 */
package com.braberel.manager.ui.parkapply.bean;

public class ParkApplyDetailBean {
    private String orderId;
    private String orderNum;
    /**
     * isStatus and diffDay are text, so compare them as strings or parse them first. For example,
     * "10" sorts before "9" as text.
     */
    private String isStatus;
    private String diffDay;
    private String carNum;
    private String menuType;
    private String menuCost;
    private String buyNum;
    private String startTime;
    private String endTime;
    private String orderRemark;
    private String redPacketMoney;
    private String payStatus;
    private String moneyType;
    /**
     * orderMoney, orderMoneyReal and orderMoneyTotal are three independent strings, and nothing
     * here ties them together. Any sum or difference, such as with redPacketMoney, must be
     * computed by the caller after parsing each value.
     */
    private String orderMoney;
    private String orderMoneyReal;
    private String orderMoneyTotal;
    private String invoiceType;
    private String invoiceName;
    private String userName;
    private String userPhone;
    private String userAddress;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public String getDiffDay() {
        return diffDay;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getMenuCost() {
        return menuCost;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getRedPacketMoney() {
        return redPacketMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderMoneyReal() {
        return orderMoneyReal;
    }

    public String getOrderMoneyTotal() {
        return orderMoneyTotal;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }
}
