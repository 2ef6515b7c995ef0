/*
 * One unit in the picker tree, with its name and the rooms inside it; getRoomList returns the
 * stored list itself, or null before it is set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 单元 */
public class WheelUnitBean implements Serializable {
    private String unit;
    private List<WheelRoomBean> roomList;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<WheelRoomBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<WheelRoomBean> roomList) {
        this.roomList = roomList;
    }
}
