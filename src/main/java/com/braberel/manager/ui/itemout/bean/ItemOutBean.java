/*
 * Read-only record of an item-out request. It is Serializable, so it can travel whole in an Intent
 * extra or Bundle. ItemOutDetailActivity reads checkStatus 0 as pending and 1 as allowed, treats
 * null as 0, and takes an empty passTime to mean the goods have not yet gone out.
 */
package com.braberel.manager.ui.itemout.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物品出门记录
 */
public class ItemOutBean implements Serializable {
    /**
     * A fixed version id, so Java serialization does not derive one from the class layout.
     */
    private static final long serialVersionUID = 1L;
    private String goodsOutId;
    private Integer checkStatus;
    private String goods;
    private String goodsIcon;
    private String ownerName;
    private String ownerMobile;
    private String roomAddress;
    private String passTime;
    private String planOutDate;
    private String planOutTime;
    private String remark;
    private List<String> imageUrls;

    public String getGoodsOutId() {
        return goodsOutId;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public String getGoods() {
        return goods;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getPassTime() {
        return passTime;
    }

    public String getPlanOutDate() {
        return planOutDate;
    }

    public String getPlanOutTime() {
        return planOutTime;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
