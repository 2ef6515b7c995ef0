/*
 * Leaf of the picker tree, holding a room's id and display name; both are Strings stored unchanged
 * and null until set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 房间 */
public class WheelRoomBean implements Serializable {
    private String roomId;
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
