package com.braberel.manager.ui.ble.bean;

import java.io.Serializable;

/** 有蓝牙开门权限的一扇门 */
public class BleDoorInfo implements Serializable {

    private String doorName;

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }
}
