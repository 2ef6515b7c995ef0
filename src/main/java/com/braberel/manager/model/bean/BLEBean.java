/*
 * Holds a beacon identity as a UUID string plus major and minor integers, set either at
 * construction or later through setters.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 蓝牙信标（UUID、major、minor） */
public class BLEBean implements Serializable {
    private String UUID;
    private int major;
    private int minor;

    /**
     * Leaves UUID null and major and minor at 0 until the setters are called.
     */
    public BLEBean() {
    }

    public BLEBean(String UUID, int major, int minor) {
        this.UUID = UUID;
        this.major = major;
        this.minor = minor;
    }


    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }
}
