/*
 * A flat, settable copy of an address row for caching. SwitchAddressItem's to* methods build it,
 * and toCommon turns it back into a SwitchAddressItem. The two subclasses add no fields, so only
 * the runtime class tells a project row from a project-group or subsidiary row.
 */
package com.braberel.manager.ui.switchaddress.bean;

import java.util.ArrayList;

/**
 * Cached row of the project list (address type 1); searched by addressName.
 */
public class ProjectAddressItem {
    private String groupName;
    private String addressId;
    private String addressName;
    private String groupNo;
    private String position;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Rebuilds a list item that is unchecked and has an empty uncombined-community list, because
     * this copy stores neither the check state nor that list.
     */
    public SwitchAddressItem toCommon() {
        return new SwitchAddressItem(false, groupName, addressId, addressName, groupNo, position, new ArrayList<UncombinedCommunityBean>());
    }
}
