/*
 * Holds the full detail of one pickup order from OfflinePickupService.getOrderDetail. It covers
 * identifiers, two status fields, the qrcode, subName and subImg, pickup address, day and time,
 * referTime, user contact, and a product list. All values are Strings with plain getters and
 * setters and no checks. The class is Serializable, so it can be serialized together with its
 * product list.
 */
package com.braberel.manager.ui.pickup.bean;

import java.io.Serializable;
import java.util.List;

public class PickupOrderDetailBean implements Serializable {
    private String id;
    private String orderNumber;
    /**
     * orderStatus and status are separate fields. Setting one never changes the other, so read the
     * one you mean.
     */
    private String orderStatus;
    private String orderRemark;
    private String status;
    /**
     * The service's detail call takes either an id or a qrcode, and this bean carries both values.
     */
    private String qrcode;
    private String subName;
    private String subImg;
    private String pickupAddress;
    /**
     * pickupDay and pickupTime are separate strings, so a full pickup date and time needs both of
     * them.
     */
    private String pickupDay;
    private String pickupTime;
    private String referTime;
    private String userName;
    private String userPhone;
    /**
     * getProductList returns the held list, which is null until set. PickupOrderProductBean must
     * also be Serializable for this bean to serialize without a NotSerializableException.
     */
    private List<PickupOrderProductBean> productList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupDay() {
        return pickupDay;
    }

    public void setPickupDay(String pickupDay) {
        this.pickupDay = pickupDay;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getReferTime() {
        return referTime;
    }

    public void setReferTime(String referTime) {
        this.referTime = referTime;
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

    public List<PickupOrderProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<PickupOrderProductBean> productList) {
        this.productList = productList;
    }
}
