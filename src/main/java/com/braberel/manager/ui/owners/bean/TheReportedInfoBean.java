/*
 * Holds the reported party's details, as built by OwnersReportDetailBean.getTheReportedInfo, and
 * combines address and identity into one label. toVerify is set true only when the report status
 * equals the TO_VERIFY value.
 */
package com.braberel.manager.ui.owners.bean;

import android.text.TextUtils;

public class TheReportedInfoBean {
    private String name;
    private String phone;
    private String org;
    private String address;
    private String identity;
    private String reason;
    private String intime;
    /**
     * Defaults to false, the same value a null status produces in the builder.
     */
    private boolean toVerify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public boolean isToVerify() {
        return toVerify;
    }

    public void setToVerify(boolean toVerify) {
        this.toVerify = toVerify;
    }

    public String getAddressWithIdentity() {
        // Same rule as ReporterInfoBean.getNameWithIdentity. A null address becomes empty, and a
        // non-empty identity is appended in parentheses: null address with identity Tenant gives
        // "(Tenant)".
        String text = address == null ? "" : address;
        if (!TextUtils.isEmpty(identity)) {
            text += "(" + identity + ")";
        }
        return text;
    }

}
