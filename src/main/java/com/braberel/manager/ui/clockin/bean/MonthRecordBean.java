/*
 * Month attendance summary: counts of complete, missing-card and shift days, plus one status entry
 * per date, all exposed through getters only.
 */
package com.braberel.manager.ui.clockin.bean;

import java.io.Serializable;
import java.util.List;

public class MonthRecordBean implements Serializable {
    private int completeNum;
    private int lackCardNum;
    private int shiftNum;
    private List<PunchinStatusList> punchinStatusVList;

    public int getCompleteNum() {
        return completeNum;
    }

    public int getLackCardNum() {
        return lackCardNum;
    }

    public int getShiftNum() {
        return shiftNum;
    }

    public List<PunchinStatusList> getPunchinStatusVList() {
        return punchinStatusVList;
    }

    /**
     * Static nested class, so entries hold no reference to the enclosing summary; it is
     * Serializable too because the summary serializes its list.
     */
    public static class PunchinStatusList implements Serializable {
        private String punchinDate;
        /** "1" normal, "2" abnormal. */
        private String punchinType;

        public String getPunchinDate() {
            return punchinDate;
        }

        public String getPunchinType() {
            return punchinType;
        }
    }
}
