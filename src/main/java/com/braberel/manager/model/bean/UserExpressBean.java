/*
 * Holds one parcel record for a resident in a community. It covers the parcel identifiers and
 * carrier, the pickup code, who checked the parcel in, who accepted it, and the recipient's
 * contact details. Values are stored as they arrive: times as strings, and two booleans for the
 * accepted and agreement flags, so a fresh or partly filled instance has nulls and false. The
 * class implements Serializable without declaring serialVersionUID, so the JVM derives one from
 * the class structure. Adding, removing or retyping a field therefore changes it, and instances
 * serialized before the change can no longer be read.
 */
package com.braberel.manager.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserExpressBean implements Serializable {

    /**
     * Returns the carrier identifier that arrived under the expFirmId key; the field is named
     * expFirmCode while the JSON key stays expFirmId.
     */
    public String getExpFirmCode() {
        return expFirmCode;
    }

    public void setExpFirmCode(String expFirmCode) {
        this.expFirmCode = expFirmCode;
    }

    /**
     * roomId is not in the sample block and stays null when absent.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * accepted : false
     * accepter : string
     * accepterContact : string
     * accepterTime : string
     * agreement : false
     * communityId : string
     * communityName : string
     * expCheckedInTime : string
     * expCode : string  -- 取件码
     * expFirm : string
     * expFirmId : string
     * expId : string
     * expMemo : string
     * expNo : string
     * operatorName : string
     * operatorPhone : string
     * userAddress : string
     * userId : string
     * userName : string
     * userPhone : string
     * otherPhone : string
     */

    @SerializedName("expFirmId")
    private String expFirmCode;

    private String roomId;
    /**
     * Both flags default to false, so a response that omits accepted cannot be told apart from one
     * that sends false.
     */
    private boolean accepted;
    private String accepter;
    private String accepterContact;
    private String accepterTime;
    private boolean agreement;
    private String communityId;
    private String communityName;
    private String expCheckedInTime;
    /**
     * Per the sample block, this is the pickup code. It is separate from expNo and expId, and
     * nothing here links the three strings.
     */
    private String expCode;
    /**
     * expFirm is held separately from expFirmCode, which receives the carrier identifier from the
     * expFirmId key.
     */
    private String expFirm;
    private String expMemo;
    private String expNo;
    private String expId;
    private String operatorName;
    private String operatorPhone;
    /**
     * The user's address is a single string here, not a nested object as in TelUserBean.
     */
    private String userAddress;
    private String userId;
    private String userName;
    private String userPhone;

    /**
     * otherPhone is an extra number kept apart from userPhone, and either may be null.
     */
    private String otherPhone;

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getAccepter() {
        return accepter;
    }

    public void setAccepter(String accepter) {
        this.accepter = accepter;
    }

    public String getAccepterContact() {
        return accepterContact;
    }

    public void setAccepterContact(String accepterContact) {
        this.accepterContact = accepterContact;
    }

    public String getAccepterTime() {
        return accepterTime;
    }

    public void setAccepterTime(String accepterTime) {
        this.accepterTime = accepterTime;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getExpCheckedInTime() {
        return expCheckedInTime;
    }

    public void setExpCheckedInTime(String expCheckedInTime) {
        this.expCheckedInTime = expCheckedInTime;
    }

    public String getExpCode() {
        return expCode;
    }

    public void setExpCode(String expCode) {
        this.expCode = expCode;
    }

    public String getExpFirm() {
        return expFirm;
    }

    public void setExpFirm(String expFirm) {
        this.expFirm = expFirm;
    }

    public String getExpMemo() {
        return expMemo;
    }

    public void setExpMemo(String expMemo) {
        this.expMemo = expMemo;
    }

    public String getExpNo() {
        return expNo;
    }

    public void setExpNo(String expNo) {
        this.expNo = expNo;
    }

    public String getExpId() {
        return expId;
    }

    /**
     * Writes the same field that getExpId reads, although the setter's name differs from the
     * getter's.
     */
    public void setExtId(String extId) {
        this.expId = extId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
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

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }


}
