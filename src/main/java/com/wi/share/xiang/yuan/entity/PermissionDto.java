/*
 * Permission entry with a perType, a skipType and a url, with plain getters and setters.
 */
package com.wi.share.xiang.yuan.entity;

/** 区域权限 */
public class PermissionDto {
    /**
     * Integer rather than int, so a missing JSON value stays null. Unboxing that null into an int
     * throws NullPointerException, so check for null first.
     */
    private Integer perType;
    private Integer skipType;
    private String url;

    public Integer getPerType() {
        return perType;
    }

    public void setPerType(Integer perType) {
        this.perType = perType;
    }

    public Integer getSkipType() {
        return skipType;
    }

    public void setSkipType(Integer skipType) {
        this.skipType = skipType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
