package com.braberel.manager.ui.addressbook.bean;

/** A company or project to choose before a contact list. */
public class FilterBean {

    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
