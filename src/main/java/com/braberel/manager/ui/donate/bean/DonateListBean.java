/*
 * Read-only record of a stored donation as returned by the server. It is Serializable, so the
 * whole object with its Donate details can be passed in a Bundle. There are no setters; fields
 * arrive only through reflection-based parsing.
 */
package com.braberel.manager.ui.donate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A stored donation. imgs holds the image paths comma-separated, picUrls the address they are
 * relative to, imageUrls the full addresses; typeNames the kinds donated ("现金", "物品", ...).
 */
public class DonateListBean implements Serializable {
    private String id;
    private String communityId;
    private String houseId;
    private String roomName;
    private String userId;
    private String userName;
    private String donationTime;
    /**
     * imageUrls is ready to display; this field would first need splitting on commas and prefixing
     * with picUrls.
     */
    private String imgs;
    private String picUrls;
    private List<String> imageUrls;
    private List<String> typeNames;
    /**
     * Serializes only because Donate is Serializable; an element type that is not would make
     * writing this object fail at runtime.
     */
    private List<Donate> details;

    public String getId() {
        return id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDonationTime() {
        return donationTime;
    }

    public String getImgs() {
        return imgs;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getTypeNames() {
        return typeNames;
    }

    public List<Donate> getDetails() {
        return details;
    }
}
