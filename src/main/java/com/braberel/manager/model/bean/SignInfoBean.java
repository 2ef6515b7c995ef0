/*
 * Holds the result of a sign-in: a token, the user's identity, the organisation and a default
 * community, each stored and returned unchanged by its getter and setter. All fields are Strings
 * except userType, an int that reads 0 until set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 登录结果 */
public class SignInfoBean implements Serializable {
    /**
     * The token is null until setToken is called, so code that builds requests from this bean has
     * to handle an unset value.
     */
    private String token;
    private String userId;
    /**
     * userType has no named constants here, so its values mean something only to code that
     * compares them; an unset bean reports 0.
     */
    private int userType;
    private String orgId;
    private String orgName;
    private String userName;
    private String userPhone;
    private String userImgUrl;
    private String alias;
    private String defCommunityId;
    /**
     * isSystemAdded is text rather than a boolean, so callers compare its contents; it is null if
     * never set.
     */
    private String isSystemAdded;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDefCommunityId() {
        return defCommunityId;
    }

    public void setDefCommunityId(String defCommunityId) {
        this.defCommunityId = defCommunityId;
    }

    public String getIsSystemAdded() {
        return isSystemAdded;
    }

    public void setIsSystemAdded(String isSystemAdded) {
        this.isSystemAdded = isSystemAdded;
    }
}
