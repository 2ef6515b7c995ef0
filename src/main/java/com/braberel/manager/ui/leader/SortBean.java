package com.braberel.manager.ui.leader;

/** One statistics tab of the leader page: its name (type) and the H5 page it loads (redirectUrl). */
public class SortBean {
    private String type;
    private String redirectUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
