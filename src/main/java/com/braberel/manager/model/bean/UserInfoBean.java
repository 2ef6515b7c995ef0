/*
 * Holds one resident's details as six String fields, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 住户信息 */
public class UserInfoBean implements Serializable {
    /**
     * Every field, including userId and communityId, is null until set; nothing here checks that
     * they are present or that the phone number has any format.
     */
    private String userId;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String communityId;
    /**
     * inUser is text with no conversion here, so callers compare its contents directly.
     */
    private String inUser;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getInUser() {
        return inUser;
    }

    public void setInUser(String inUser) {
        this.inUser = inUser;
    }
}
