/*
 * An address row in the switch-address screens. It carries a checked flag, its group name, id,
 * name, group number and position, and the company's uncombined projects. It converts two ways:
 * into a CurrentSelectedAddress for the selection, and into one of the three cache classes, which
 * all share fill and differ only in class. It is Serializable, so the uncombined list's elements
 * must be Serializable as well, and UncombinedCommunityBean is.
 */
package com.braberel.manager.ui.switchaddress.bean;

import com.braberel.manager.ui.switchaddress.util.CurrentSelectedAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One address a leader can switch to (company, project group or project), grouped by groupName.
 */
public class SwitchAddressItem implements Serializable {
    /**
     * This is the only field with a setter; setChecked toggles it.
     */
    private boolean isChecked;
    private String groupName;
    private String addressId;
    private String addressName;
    private String groupNo;
    private String position;
    private List<UncombinedCommunityBean> uncombinedCommunityList;

    public SwitchAddressItem(boolean isChecked, String groupName, String addressId, String addressName,
                             String groupNo, String position, List<UncombinedCommunityBean> uncombinedCommunityList) {
        this.isChecked = isChecked;
        this.groupName = groupName;
        this.addressId = addressId;
        this.addressName = addressName;
        this.groupNo = groupNo;
        this.position = position;
        this.uncombinedCommunityList = uncombinedCommunityList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getPosition() {
        return position;
    }

    public List<UncombinedCommunityBean> getUncombinedCommunityList() {
        // On null this returns a fresh empty list without storing it, so anything added to that
        // list is lost.
        return uncombinedCommunityList == null ? new ArrayList<UncombinedCommunityBean>() : uncombinedCommunityList;
    }

    /**
     * The item does not keep its type, so the caller must supply it.
     */
    public CurrentSelectedAddress toCurrentSelectedAddress(int type) {
        return new CurrentSelectedAddress(type, addressId, addressName);
    }

    public ProjectAddressItem toProject() {
        ProjectAddressItem item = new ProjectAddressItem();
        fill(item);
        return item;
    }

    public ProjectGroupAddressItem toProjectGroup() {
        ProjectGroupAddressItem item = new ProjectGroupAddressItem();
        fill(item);
        return item;
    }

    public SubsidiaryAddressItem toSubsidiary() {
        SubsidiaryAddressItem item = new SubsidiaryAddressItem();
        fill(item);
        return item;
    }

    /**
     * Copies every field except isChecked and the uncombined list, so a cached copy loses both.
     */
    private void fill(ProjectAddressItem item) {
        item.setGroupName(groupName);
        item.setAddressId(addressId);
        item.setAddressName(addressName);
        item.setGroupNo(groupNo);
        item.setPosition(position);
    }
}
