// Part of the customised SmartTabLayout (com.ogaclejapan.smarttablayout fork): one tab title, read with Gson from an asset.
package com.ogaclejapan.smarttablayout;

public class OrderTitle {
    private String orderStatus;
    private String orderStatusName;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    @Override
    public String toString() {
        return orderStatusName == null ? "" : orderStatusName;
    }
}
