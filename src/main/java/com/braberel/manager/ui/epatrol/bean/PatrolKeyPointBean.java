/*
 * One key point of a point log. The check screen loads every row with the same pointLogId and
 * shows the content in list order.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.util.List;
import java.io.Serializable;

/** 巡更点的关键点（巡查内容），DBFlow 表按 contentId + pointLogId */
public class PatrolKeyPointBean implements Serializable {
    private String contentId;
    private String content;
    /**
     * A primitive, so false when never set.
     */
    private boolean normal;
    /**
     * Links the row to its point log; the check screen queries by this value.
     */
    private String pointLogId;
    /**
     * Has no default list, so it stays null unless set.
     */
    private List<ReportBean> reportList;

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

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public String getPointLogId() {
        return pointLogId;
    }

    public void setPointLogId(String pointLogId) {
        this.pointLogId = pointLogId;
    }

    public List<ReportBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportBean> reportList) {
        this.reportList = reportList;
    }
}
