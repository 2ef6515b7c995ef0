/*
 * Organisation entry that pairs an orgId with its display name, with plain getters and setters.
 */
package com.wi.share.xiang.yuan.entity;

/** 项目（组织） */
public class CommunityListDto {
    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

}
