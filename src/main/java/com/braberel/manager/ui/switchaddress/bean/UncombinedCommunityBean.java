package com.braberel.manager.ui.switchaddress.bean;

import java.io.Serializable;

/**
 * A project of a company that is not merged into a project group.
 */
public class UncombinedCommunityBean implements Serializable {
    private String communityId;
    private String communityName;
    private String groupName;
    private String groupNo;

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }
}
