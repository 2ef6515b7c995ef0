package com.braberel.manager.ui.collection.bean;

/** The room handed to and from the H5 page (address text and room id). */
public class CustomerRoomBean {
    private String address;
    private String roomId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
