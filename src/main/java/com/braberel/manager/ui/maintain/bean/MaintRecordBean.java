/*
 * Carries one maintenance record's id and time with the year it falls under, as Serializable
 * fields with getters and setters; nothing here computes or checks the grouping, which rests on
 * whoever sets headId and maintYear.
 */
package com.braberel.manager.ui.maintain.bean;

import java.io.Serializable;

/** 维保记录列表的一行：headId 相同的行归在同一年份标题下 */
public class MaintRecordBean implements Serializable {

    /**
     * Primitive, so an unset value reads 0.
     */
    private int headId;
    private String maintYear;
    private String maintID;
    private String maintTime;

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getMaintYear() {
        return maintYear;
    }

    public void setMaintYear(String maintYear) {
        this.maintYear = maintYear;
    }

    public String getMaintID() {
        return maintID;
    }

    public void setMaintID(String maintID) {
        this.maintID = maintID;
    }

    public String getMaintTime() {
        return maintTime;
    }

    public void setMaintTime(String maintTime) {
        this.maintTime = maintTime;
    }
}
