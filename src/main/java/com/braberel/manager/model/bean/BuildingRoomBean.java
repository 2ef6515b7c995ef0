/*
 * Serializable holder for one room entry: its ids, unit, room and jp strings, plus a check flag
 * that marks selection.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

public class BuildingRoomBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the fields.
     */
    private static final long serialVersionUID = -1950846350176780986L;
    private String id;
    private String unit;
    private String room;
    private String jp;
    private String roomId;
    private boolean check;



    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The entrance-number accessors read and write the unit field, and the room-number accessors
     * the room field, so serialized forms carry unit and room.
     */
    public String getEntranceNumber() {
        return unit;
    }

    public void setEntranceNumber(String entranceNumber) {
        this.unit = entranceNumber;
    }

    public String getRoomNumber() {
        return room;
    }

    public void setRoomNumber(String roomNumber) {
        this.room = roomNumber;
    }
}
