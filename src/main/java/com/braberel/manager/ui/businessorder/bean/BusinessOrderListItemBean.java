/*
 * Describes one business order in a list: its case id, number, status and times, the order's money
 * total and goods count, its store, and its goods lines. Every value is kept as set, with no
 * parsing or checks.
 */
package com.braberel.manager.ui.businessorder.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessOrderListItemBean implements Serializable {
    private String caseId;
    private String caseNo;
    private String caseStatus;
    private String caseRequestTime;
    private String referTime;
    /**
     * The total and the goods count are stored values, not worked out from goodsList, so nothing
     * keeps them in step with the list.
     */
    private String orderMoneyTotal;
    private String totalGoodsNum;
    private String storeId;
    private String storeName;
    /**
     * Serializing the bean also serializes this list, which works because BusinessOrderGoodBean is
     * Serializable; the field stays null until set.
     */
    private List<BusinessOrderGoodBean> goodsList;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getCaseRequestTime() {
        return caseRequestTime;
    }

    public void setCaseRequestTime(String caseRequestTime) {
        this.caseRequestTime = caseRequestTime;
    }

    public String getReferTime() {
        return referTime;
    }

    public void setReferTime(String referTime) {
        this.referTime = referTime;
    }

    public String getOrderMoneyTotal() {
        return orderMoneyTotal;
    }

    public void setOrderMoneyTotal(String orderMoneyTotal) {
        this.orderMoneyTotal = orderMoneyTotal;
    }

    public String getTotalGoodsNum() {
        return totalGoodsNum;
    }

    public void setTotalGoodsNum(String totalGoodsNum) {
        this.totalGoodsNum = totalGoodsNum;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<BusinessOrderGoodBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getGoodsList.
     */
    public void setGoodsList(List<BusinessOrderGoodBean> goodsList) {
        this.goodsList = goodsList;
    }
}
