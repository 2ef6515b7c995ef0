/*
 * Carries one SKU property value name for a pickup product; it is Serializable so it can sit in
 * PickupOrderProductBean's serialized list.
 */
package com.braberel.manager.ui.pickup.bean;

import java.io.Serializable;

public class PickupProductSkuBean implements Serializable {
    private String propertyValueName;

    public String getPropertyValueName() {
        return propertyValueName;
    }

    public void setPropertyValueName(String propertyValueName) {
        this.propertyValueName = propertyValueName;
    }
}
