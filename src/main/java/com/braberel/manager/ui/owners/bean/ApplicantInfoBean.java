/*
 * Holds the applicant fields shown on the owner-verification applicant page: string values plus a
 * to-verify flag, each read and written through a plain getter/setter pair, with one derived
 * display value built by getAddressWithIdentity.
 */
package com.braberel.manager.ui.owners.bean;

import android.text.TextUtils;

/**
 * 业主验证的 申请人信息页 数据
 */

public class ApplicantInfoBean {
    /**
     * 申请人id
     */
    private String applicantId;
    /**
     * 申请人名字
     */
    private String applicantName;
    /**
     * 申请人电话
     */
    private String applicantPhone;
    /**
     *申请人个人信息里的 身份
     */
    private String applicantIdentity;
    /**
     * 申请的房屋
     */
    private String roomToApply;
    /**
     * 申请的房屋id
     */
    private String roomId;
    /**
     * 是否是待验证状态
     */
    private boolean isToVerify;
    /**
     * 申请的时间
     */
    private String applyTime;

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantPhone() {
        return applicantPhone;
    }

    public void setApplicantPhone(String applicantPhone) {
        this.applicantPhone = applicantPhone;
    }

    public String getRoomToApply() {
        return roomToApply;
    }

    public void setRoomToApply(String roomToApply) {
        this.roomToApply = roomToApply;
    }

    /**
     * OwnersVerificationDetailBean.getApplicantInfo sets this flag from its status comparison, so
     * it is true only when that record's status equals the to-verify value.
     */
    public boolean isToVerify() {
        return isToVerify;
    }

    public void setToVerify(boolean toVerify) {
        isToVerify = toVerify;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getApplicantIdentity() {
        return applicantIdentity;
    }

    public void setApplicantIdentity(String applicantIdentity) {
        this.applicantIdentity = applicantIdentity;
    }

    /**
     * Builds the room text with the identity appended in parentheses, e.g. room "A-101" and
     * identity "Tenant" give "A-101(Tenant)". A null room becomes "" before appending, giving
     * "(Tenant)"; when the identity is null or empty the room is returned as is, which may itself
     * be null.
     */
    public String getAddressWithIdentity() {
        String address = roomToApply;
        if (!TextUtils.isEmpty(applicantIdentity)) {
            address = (address == null ? "" : address) + "(" + applicantIdentity + ")";
        }
        return address;
    }
}
