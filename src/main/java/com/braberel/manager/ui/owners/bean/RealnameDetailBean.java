/*
 * Holds the detail of one real-name verification request as returned by
 * OwnersService.getRealnameDetail, queried by realnameApproveId. Every field is a string with a
 * plain getter and setter. Nothing is parsed or checked here, so status, card type and times stay
 * as the raw codes or text the server sent. cardImg and cardBackImg hold whatever image references
 * came back.
 */
package com.braberel.manager.ui.owners.bean;

public class RealnameDetailBean {
    /**
     * Same name as the query parameter of getRealnameDetail, so this value can be used to load the
     * detail again.
     */
    private String realnameApproveId;
    private String ownerId;
    /**
     * Raw status string. RealnameDetailView.showActionStatus takes a Constant.RealnameAuthStatus,
     * so the string must be converted before it can be passed there.
     */
    private String status;
    /**
     * Raw card-type code, kept as a string; RealnameDetailView.showIDNoAndRemark also takes it as
     * a string.
     */
    private String cardType;
    private String cardNum;
    /**
     * The approval remark, time and user are separate strings, with no link enforced between them
     * and status.
     */
    private String approveRemark;
    private String approveTime;
    private String approveUser;
    private String phone;
    private String userName;
    private String userType;
    private String communityAddress;
    private String intime;
    private String realname;
    /**
     * One string per side. RealnameDetailView also accepts a list of images through
     * setIDCardPhotos.
     */
    private String cardImg;
    private String cardBackImg;

    public String getRealnameApproveId() {
        return realnameApproveId;
    }

    public void setRealnameApproveId(String realnameApproveId) {
        this.realnameApproveId = realnameApproveId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveUser() {
        return approveUser;
    }

    public void setApproveUser(String approveUser) {
        this.approveUser = approveUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public String getCardBackImg() {
        return cardBackImg;
    }

    public void setCardBackImg(String cardBackImg) {
        this.cardBackImg = cardBackImg;
    }

}
