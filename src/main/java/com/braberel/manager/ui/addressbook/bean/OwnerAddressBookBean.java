package com.braberel.manager.ui.addressbook.bean;

/** An owner of a project, with the room they live in. */
public class OwnerAddressBookBean extends BaseBean {

    private String userId;
    private String userName;
    private String address;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }
}
