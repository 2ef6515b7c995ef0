/*
 * Read-only shift name and clock times for one day, as strings, exposed through getters only.
 */
package com.braberel.manager.ui.clockin.bean;

import java.io.Serializable;

public class DailyShiftBean implements Serializable {
    private String shiftName;
    private String clockTimes;

    public String getShiftName() {
        return shiftName;
    }

    public String getClockTimes() {
        return clockTimes;
    }
}
