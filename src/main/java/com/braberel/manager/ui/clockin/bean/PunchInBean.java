/*
 * Holds one day's punch detail: the date, the current shift with its times and range id, the
 * attendance type, integer flags such as tomorrowTime, restShift and the field-punch settings, and
 * that day's punch records. Nothing in the class assigns a field; it only exposes them through
 * getters.
 */
package com.braberel.manager.ui.clockin.bean;

import java.io.Serializable;
import java.util.List;

public class PunchInBean implements Serializable {
    private String punchinDate;
    private String shiftNow;
    private String shiftTime;
    private String shiftStartTime;
    private String shiftEndTime;
    private String shiftRangeId;
    private String attnType;
    /**
     * The int fields from here to clockType read 0 whenever no value was set.
     */
    private int tomorrowTime;
    private int restShift;
    private int fieldType;
    private int fieldPicture;
    private int fieldRemarks;
    private int clockType;
    /**
     * The getter returns this list by reference; the field stays null until assigned.
     */
    private List<PunchinRecordV> punchinRecords;

    public String getPunchinDate() {
        return punchinDate;
    }

    public String getShiftNow() {
        return shiftNow;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public String getShiftStartTime() {
        return shiftStartTime;
    }

    public String getShiftEndTime() {
        return shiftEndTime;
    }

    public String getShiftRangeId() {
        return shiftRangeId;
    }

    public String getAttnType() {
        return attnType;
    }

    public int getTomorrowTime() {
        return tomorrowTime;
    }

    public int getRestShift() {
        return restShift;
    }

    public int getFieldType() {
        return fieldType;
    }

    public int getFieldPicture() {
        return fieldPicture;
    }

    public int getFieldRemarks() {
        return fieldRemarks;
    }

    public int getClockType() {
        return clockType;
    }

    public List<PunchinRecordV> getPunchinRecords() {
        return punchinRecords;
    }

    /**
     * One punch record: its type, clock-in type, status code, time, location, clock time and a
     * next-day flag; static nested and Serializable so it serializes with the day's list.
     */
    public static class PunchinRecordV implements Serializable {
        /** "0" go to work, "1" off work. */
        private String punchinType;
        private int clockInType;
        /** "0" abnormal, "1" normal, "2" late, "3" missing, "4" field. */
        private String userStatus;
        private String punchinTime;
        private String punchinLocation;
        private String clockTime;
        private int nextDay;

        public String getPunchinType() {
            return punchinType;
        }

        public int getClockInType() {
            return clockInType;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getPunchinTime() {
            return punchinTime;
        }

        public String getPunchinLocation() {
            return punchinLocation;
        }

        public String getClockTime() {
            return clockTime;
        }

        public int getNextDay() {
            return nextDay;
        }
    }
}
