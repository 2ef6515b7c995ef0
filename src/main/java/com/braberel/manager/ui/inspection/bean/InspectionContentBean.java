/*
 * One inspection content entry: a serializable id and text pair, null until set, which
 * DecorationContentBean extends with a phase id.
 */
package com.braberel.manager.ui.inspection.bean;

import java.io.Serializable;

/** 巡查内容项 */
public class InspectionContentBean implements Serializable {
    private String contentId;
    private String content;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
