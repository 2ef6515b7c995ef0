package com.braberel.manager.ui.notification.bean;

/**
 * The jump info of a notice or news item (JSON in skipData): the page url, whether the app joins
 * its parameters to it (isJoint 1), the page type ("1" shows the share button) and the notice id.
 */
public class SkipDataBean {
    private String url;
    private int isJoint;
    private String pageType;
    private ExtraObjectBean extraObject;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public int getIsJoint() {
        return isJoint;
    }

    public String getPageType() {
        return pageType;
    }

    public ExtraObjectBean getExtraObject() {
        return extraObject;
    }

    public static class ExtraObjectBean {
        private String noticeId;

        public String getNoticeId() {
            return noticeId;
        }
    }
}
