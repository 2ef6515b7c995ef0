/*
 * Plain holder for an owner's name, phone and type, with one getter and one setter per field and
 * no logic. Every field stays null until it is set.
 */
package com.braberel.manager.ui.owners.bean;

public class OwnerInfoBean {
    private String ownerName;
    private String ownerPhone;
    private String ownerType;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

}
