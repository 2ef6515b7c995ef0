/*
 * Mutable request body, filled through setters and posted whole by DonateService.addDonate.
 * details lists the individual Donate items of the donation.
 */
package com.braberel.manager.ui.donate.bean;

import java.util.List;

/** The body of a donation save: a new one without id, an edited one with it; imgs comma-separated. */
public class AddDonate {
    private String id;
    private String communityId;
    private String houseId;
    private String userId;
    /**
     * Plain text; nothing here parses or checks the date, so it must already be in the form the
     * server accepts.
     */
    private String intime;
    private String imgs;
    /**
     * Null until set; each entry carries its own type, unit and whole-number amount.
     */
    private List<Donate> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public List<Donate> getDetails() {
        return details;
    }

    public void setDetails(List<Donate> details) {
        this.details = details;
    }
}
