/*
 * Read-only owner record held by OffenceContactBean: id, name, phone, address, community and a
 * list of CarBean entries. It has no setters, so values arrive only by reflection, and carInfo
 * stays null unless filled; check it before iterating.
 */
package com.braberel.manager.ui.query.bean;

import java.util.List;

public class InviterBean {
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String ownerAddress;
    private String communityId;
    private List<CarBean> carInfo;

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getCommunityId() {
        return communityId;
    }

    public List<CarBean> getCarInfo() {
        return carInfo;
    }
}
