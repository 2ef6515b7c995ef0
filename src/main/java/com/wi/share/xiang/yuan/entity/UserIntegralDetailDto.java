/*
 * Mutable data holder for one user's integral record, with a plain getter and setter for each of
 * its six fields and no validation.
 */
package com.wi.share.xiang.yuan.entity;

/** 用户积分 */
public class UserIntegralDetailDto {
    /**
     * Boxed Integer, so the value is null when never set; callers that unbox it to an int must
     * check for null first.
     */
    private Integer fixedIntegral;
    private String headPicName;
    private String mobileNum;
    private String regionId;
    private String userId;
    private String userName;

    public Integer getFixedIntegral() {
        return fixedIntegral;
    }

    public void setFixedIntegral(Integer fixedIntegral) {
        this.fixedIntegral = fixedIntegral;
    }

    public String getHeadPicName() {
        return headPicName;
    }

    public void setHeadPicName(String headPicName) {
        this.headPicName = headPicName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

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

}
