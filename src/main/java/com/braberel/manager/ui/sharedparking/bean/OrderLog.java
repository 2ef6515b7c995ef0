/*
 * One status entry of a parking order's log, with the time it was recorded.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class OrderLog {
    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
