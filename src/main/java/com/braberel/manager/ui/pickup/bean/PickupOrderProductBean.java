/*
 * Holds one product line of a pickup order: name, number, price, unit and service status, all kept
 * as strings, plus the SKU property values in productSkuList. It implements Serializable, but Java
 * serialization succeeds only when the list instance stored in productSkuList is itself
 * serializable, because the List type does not require that.
 */
package com.braberel.manager.ui.pickup.bean;

import java.io.Serializable;
import java.util.List;

public class PickupOrderProductBean implements Serializable {
    private String itemName;
    private String itemNum;
    private String itemPrice;
    private String itemUnit;
    private String serviceStatus;
    /**
     * Each element is a PickupProductSkuBean, which is Serializable too; the field starts null and
     * the getter returns it unchanged.
     */
    private List<PickupProductSkuBean> productSkuList;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public List<PickupProductSkuBean> getProductSkuList() {
        return productSkuList;
    }

    public void setProductSkuList(List<PickupProductSkuBean> productSkuList) {
        this.productSkuList = productSkuList;
    }
}
