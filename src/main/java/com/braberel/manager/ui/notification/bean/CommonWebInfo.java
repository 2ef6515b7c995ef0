/*
 * Mutable holder whose four String fields are set one by one and read back unchanged; time and
 * readCount are text, so any formatting is done before they are set, and a field never set stays
 * null.
 */
package com.braberel.manager.ui.notification.bean;

/** Title, time, read count and HTML content filled into the local article template. */
public class CommonWebInfo {
    private String title;
    private String time;
    private String readCount;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
