/*
 * Holds one repair record row; headId is an int that defaults to 0, and the other fields are
 * Strings stored as given.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 设备维修记录行；同一年份的行 headId 相同 */
public class ParameterRepairRecordsBean implements Serializable {
    private int headId;
    private String repairYear;
    private String repairID;
    private String repairTime;
    private String repairStatus;

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getRepairYear() {
        return repairYear;
    }

    public void setRepairYear(String repairYear) {
        this.repairYear = repairYear;
    }

    public String getRepairID() {
        return repairID;
    }

    public void setRepairID(String repairID) {
        this.repairID = repairID;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    /**
     * The setter takes an int but stores its text form, so setRepairStatus(2) makes
     * getRepairStatus return "2"; the field stays null until this is called.
     */
    public void setRepairStatus(int repairStatus) {
        this.repairStatus = String.valueOf(repairStatus);
    }
}
