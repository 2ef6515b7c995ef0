/*
 * Holds one invited owner's details for reading. It has getters only, and nothing in it sets the
 * fields.
 */
package com.braberel.manager.ui.settings.bean;

/** An owner who registered with the user's invite code; recommendTime begins "yyyy年MM月". */
public class InviteSuccessItemBean {
    private String nickname;
    private String mobileNum;
    private String address;
    /**
     * approveDate and recommendTime stay as text; nothing here parses them.
     */
    private String approveDate;
    private String headPicName;
    private String recommendTime;

    public String getNickname() {
        return nickname;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getAddress() {
        return address;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public String getHeadPicName() {
        return headPicName;
    }

    public String getRecommendTime() {
        return recommendTime;
    }
}
