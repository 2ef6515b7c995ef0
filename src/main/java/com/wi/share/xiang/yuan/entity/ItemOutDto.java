/*
 * Item pass-out record with an id, a numeric check status, goods text and icon, owner name and
 * mobile, room address, and pass time and pass user, with plain getters and setters.
 */
package com.wi.share.xiang.yuan.entity;

/** 物品出门记录 */
public class ItemOutDto {
    private String goodsOutId;
    /**
     * A primitive int, so a missing JSON field reads as 0 and cannot be told apart from a real 0.
     */
    private int checkStatus;
    private String goods;
    private String goodsIcon;
    private String ownerName;
    /**
     * Kept as a string, so leading zeros and symbols survive.
     */
    private String ownerMobile;
    private String roomAddress;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String passTime;
    private String passUserName;

    public String getGoodsOutId() {
        return goodsOutId;
    }

    public void setGoodsOutId(String goodsOutId) {
        this.goodsOutId = goodsOutId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getPassUserName() {
        return passUserName;
    }

    public void setPassUserName(String passUserName) {
        this.passUserName = passUserName;
    }

}
