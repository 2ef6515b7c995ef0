/*
 * Holds one contact row from the contact search or the recent-contacts store. It adds a name,
 * identity and organisation to the inherited mobile number, and InternalContactsFragment dials
 * that number and saves the row on a tap.
 */
package com.braberel.manager.ui.addressbook.bean;

/** An internal or external contact; rows of one organisation follow each other. */
public class ContactsBean extends BaseBean {

    private String userId;
    private String userName;
    private String identity;
    private String orgId;
    private String orgName;
    /**
     * Defaults to false. Nothing in this class derives it from the other fields, so callers decide
     * which rows carry it.
     */
    private boolean showTitle;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
