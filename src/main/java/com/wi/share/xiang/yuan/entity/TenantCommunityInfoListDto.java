/*
 * Plain data holder pairing an organization's id and name with the CommunityListDto entries under
 * it; the list reference is stored and returned as given, without copying or null checks.
 */
package com.wi.share.xiang.yuan.entity;

import java.util.List;

/** 组织及其下项目 */
public class TenantCommunityInfoListDto {
    private String orgId;
    private String orgName;
    private List<CommunityListDto> communityList;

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

    public List<CommunityListDto> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityListDto> communityList) {
        this.communityList = communityList;
    }

}
