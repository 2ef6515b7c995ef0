/*
 * Holds one row returned by DecorationService.getLogs; its logId is what getReportList pages by.
 * With no setters, fields are filled only by reflection-based parsing. The report count itself is
 * hidden and only its positivity is exposed, through hasReports.
 */
package com.braberel.manager.ui.decoration.bean;

import java.util.List;

/** One entry of a decoration's progress log: a stage change by staff, or a patrol with feedback and reports. */
public class DecorationLogBean {
    private String logId;
    private String title;
    private String updateTime;
    private String staffName;
    private String remark;
    private List<String> images;
    private boolean patrol;
    /**
     * Defaults to 0 when the field is absent, so such rows read as having no reports.
     */
    private int reportNum;
    private String inspectUserid;
    private String inspectUsername;
    private String inspectUserImg;
    private String inspectUserPhone;

    public String getLogId() {
        return logId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isPatrol() {
        return patrol;
    }

    public boolean hasReports() {
        // True for any count of 1 or more; zero or a negative count both read as no reports.
        return reportNum > 0;
    }

    public String getInspectUserid() {
        return inspectUserid;
    }

    public String getInspectUsername() {
        return inspectUsername;
    }

    public String getInspectUserImg() {
        return inspectUserImg;
    }

    public String getInspectUserPhone() {
        return inspectUserPhone;
    }
}
