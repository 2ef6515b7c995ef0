/*
 * The company, management item and community of an address, each given as an id and a name. The
 * group's projects are typed as SwitchAddressItem, which is the same type the address list API
 * returns.
 */
package com.braberel.manager.ui.switchaddress.bean;

import java.util.List;

/**
 * The company and management item (project group) a project or group belongs to, with the
 * group's projects.
 */
public class GroupInformationBean {
    private String companyId;
    private String companyName;
    private String managementItemId;
    private String managementItemName;
    private String communityId;
    private String communityName;
    private List<SwitchAddressItem> projectList;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getManagementItemId() {
        return managementItemId;
    }

    public String getManagementItemName() {
        return managementItemName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    /**
     * Returned as is, so it may be null.
     */
    public List<SwitchAddressItem> getProjectList() {
        return projectList;
    }
}
