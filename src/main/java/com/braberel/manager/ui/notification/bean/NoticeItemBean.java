/*
 * Holds a notice as read from the list and detail responses. Ids and flags are ints, so absent
 * values read 0, which for isRead and signStatus means unread and no signing. The getters of sign,
 * sendType and skipData turn null into an empty string; the other String getters may return null.
 * Text fields without setters can only be read by code.
 */
package com.braberel.manager.ui.notification.bean;

import java.io.Serializable;

/**
 * One notice of the list and its detail. isRead 0 unread / 1 read; signStatus 0 no signing, 1 to
 * sign, 2 signed; skipData the JSON jump info (SkipDataBean), empty for a plain notice.
 */
public class NoticeItemBean implements Serializable {
    /**
     * An int here, while SkipDataBean.ExtraObjectBean holds the notice id as a String, so matching
     * the two needs a conversion.
     */
    private int noticeId;
    private int noticeScope;
    private String noticeTitle;
    private String noticeSummary;
    private String noticeContent;
    private String imgUrl;
    private String intime;
    private String passTimeStr;
    private int isRead;
    private int signStatus;
    private String sign;
    private String sendType;
    private String skipData;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getNoticeScope() {
        return noticeScope;
    }

    public void setNoticeScope(int noticeScope) {
        this.noticeScope = noticeScope;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeSummary() {
        return noticeSummary;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntime() {
        return intime;
    }

    public String getPassTimeStr() {
        return passTimeStr;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Changes only this object; marking the notice read on the server is the separate readNotice
     * call.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getSendType() {
        return sendType == null ? "" : sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSkipData() {
        return skipData == null ? "" : skipData;
    }

    public void setSkipData(String skipData) {
        this.skipData = skipData;
    }
}
