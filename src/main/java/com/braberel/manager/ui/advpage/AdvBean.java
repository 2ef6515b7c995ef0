package com.braberel.manager.ui.advpage;

import java.io.Serializable;

/**
 * An advertisement shown over home: its picture, and either a URL (focusType "3") or a text page.
 */
public class AdvBean implements Serializable {
    private String title;
    private String content;
    private String intime;
    private String smallPic;
    private String skipUrl;
    private String focusType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntime() {
        return intime;
    }

    public String getSmallPic() {
        return smallPic == null ? "" : smallPic;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getFocusType() {
        return focusType;
    }
}
