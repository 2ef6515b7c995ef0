/*
 * Holds one door from the door list. BleDoorOpenActivity uses mac to read the lock's signal and
 * open it, doorId to record the opening, and doorName in its status text.
 */
package com.braberel.manager.ui.ble.bean;

import java.io.Serializable;

/** 有蓝牙开门权限的一扇门 */
public class BleDoorInfo implements Serializable {

    private String doorId;
    private String doorName;
    /** Bluetooth address of the door's lock. */
    private String mac;

    public String getDoorId() {
        return doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getMac() {
        return mac;
    }
}
