package com.braberel.manager.ui.blueberry.service;

/** One news article of a tab; h5Url is the page SSWebView opens, skipData its JSON jump info. */
public class RuleBean {
    private String id;
    private String title;
    private String picUrl;
    private String keywords;
    private String h5Url;
    private String skipData;
    private String intime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getSkipData() {
        return skipData;
    }

    public String getIntime() {
        return intime;
    }
}
