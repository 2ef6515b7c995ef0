/*
 * A pass code with its status and dates; the code and all the dates are Strings kept as given, and
 * codeStatus is an int.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 通行码：codeStatus 为状态 */
public class VisitorCodeBean implements Serializable {
    private String passCode;
    /**
     * codeStatus defaults to 0, so a bean whose status was never set reads the same as one set to
     * 0.
     */
    private int codeStatus;
    /**
     * beginDate, endDate, scheduleEnd and intime are raw text; nothing here parses them or checks
     * that the begin date comes before the end date.
     */
    private String beginDate;
    private String endDate;
    private String scheduleEnd;
    private String intime;

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getScheduleEnd() {
        return scheduleEnd;
    }

    public void setScheduleEnd(String scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }
}
