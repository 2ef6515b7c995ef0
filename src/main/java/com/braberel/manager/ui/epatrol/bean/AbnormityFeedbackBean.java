/*
 * A Serializable holder for one report row from getReportList: string fields for the serial
 * number, status, time, remark and reporter, plus a list of picture URLs. Each getter returns its
 * field as stored, and each setter assigns it with no checks or copying.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.util.List;
import java.io.Serializable;

/** 关键点的异常反馈（报事） */
public class AbnormityFeedbackBean implements Serializable {
    private String serialNumber;
    /**
     * Raw status string, not mapped to any enum here.
     */
    private String orderStatus;
    /**
     * Time kept as the server's string, with no parsing.
     */
    private String referTime;
    private String orderRemark;
    private String userName;
    private String userPhone;
    /**
     * Has no default list, so it stays null unless set.
     */
    private List<String> picUrls;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getReferTime() {
        return referTime;
    }

    public void setReferTime(String referTime) {
        this.referTime = referTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }
}
