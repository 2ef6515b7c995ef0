/*
 * A serializable pair of store id and store name, set and read through plain accessors with no
 * checks.
 */
package com.braberel.manager.ui.businessorder.bean;

import java.io.Serializable;

/** 商家工单可见的店铺（DBFlow 表 BusinessOrderStore，storeId 为主键；数据来自 GetAuthStores） */
public class BusinessOrderStoreBean implements Serializable {
    private String storeId;
    private String storeName;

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
}
