/*
 * Visitor and host data for a shared-parking order, as returned by getVisitor. It holds the
 * visitor's surname, phone and plate; the owner's id, name and phone; and the room as an id plus
 * separate block, building, unit and room parts. Because the address arrives in parts, the caller
 * has to join them to show it as one line.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class SharedParkingVisitorBean {
    private String surname;
    private String mobilePhone;
    private String plateNumber;
    private String ownerId;
    private String ownerName;
    private String ownerPhone;
    private String roomId;
    private String blockName;
    private String buildingNumber;
    private String unit;
    private String room;

    public String getSurname() {
        return surname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getUnit() {
        return unit;
    }

    public String getRoom() {
        return room;
    }
}
