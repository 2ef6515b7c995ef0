package com.braberel.manager.ui.switchaddress.util;

/**
 * The address a leader switched to; type 1 project, 2 project group, 3 subsidiary company.
 */
public class CurrentSelectedAddress {
    private int type;
    private String addressId;
    private String addressName;

    public CurrentSelectedAddress(int type, String addressId, String addressName) {
        this.type = type;
        this.addressId = addressId;
        this.addressName = addressName;
    }

    public int getType() {
        return type;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }
}
