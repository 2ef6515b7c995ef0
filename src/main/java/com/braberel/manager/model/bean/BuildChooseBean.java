/*
 * Describes a selectable resident: id, name, mobile, type, and a nested address made of a building
 * part and a house part. getAddress flattens that nested address into one display string by
 * pulling four parts out of the two nested beans and handing them to ContentUtils.getAdress. The
 * nested classes are plain holders. HouseBean also exposes unit and room under the names
 * getEntranceNumber and getRoomNumber, which are the names getAddress reads.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 可选择的住户及其房屋 */
public class BuildChooseBean implements Serializable {
    private String userID;
    private String userName;
    private String userMobile;
    private String userType;
    private UserAddressBean userAddress;

    /** 期-栋-单元-室 */
    public String getAddress() {
        // With no address object at all, the result is the empty string and ContentUtils is not
        // called.
        if (userAddress == null) return "";
        // Either nested part may be missing on its own; each one is null-checked separately below,
        // so a missing building still lets the house fields through.
        UserAddressBean.BuildingBean b = userAddress.getBuilding();
        UserAddressBean.HouseBean h = userAddress.getHouse();
        // Arguments go in block, building, entrance, room order, and a missing part is passed as
        // null rather than skipped, e.g. no building with house unit "2" and room "301" calls
        // getAdress(null, null, "2", "301").
        return com.braberel.manager.uitls.ContentUtils.getAdress(b == null ? null : b.getBlockName(), b == null ? null : b.getBuildingNumber(),
                h == null ? null : h.getEntranceNumber(), h == null ? null : h.getRoomNumber());
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressBean userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * Groups the building part and the house part; either field may be null, and getAddress
     * tolerates both.
     */
    public static class UserAddressBean implements Serializable {
        private BuildingBean building;
        private HouseBean house;

        public BuildingBean getBuilding() {
            return building;
        }

        public void setBuilding(BuildingBean building) {
            this.building = building;
        }

        public HouseBean getHouse() {
            return house;
        }

        public void setHouse(HouseBean house) {
            this.house = house;
        }

        public static class BuildingBean implements Serializable {
            private String blockName;
            private String buildingNumber;
            /**
             * Plain int, so it reads 0 unless set.
             */
            private int hasHouseInfo;
            /**
             * Separate from HouseBean.roomId; this class never keeps the two in step.
             */
            private String roomId;

            public String getBlockName() {
                return blockName;
            }

            public void setBlockName(String blockName) {
                this.blockName = blockName;
            }

            public String getBuildingNumber() {
                return buildingNumber;
            }

            public void setBuildingNumber(String buildingNumber) {
                this.buildingNumber = buildingNumber;
            }

            public int getHasHouseInfo() {
                return hasHouseInfo;
            }

            public void setHasHouseInfo(int hasHouseInfo) {
                this.hasHouseInfo = hasHouseInfo;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }
        }

        public static class HouseBean implements Serializable {
            private String unit;
            private String roomId;
            private String room;

            /**
             * Alias of getUnit; getAddress reads the unit through this name.
             */
            public String getEntranceNumber() {
                return unit;
            }

            /**
             * Alias of getRoom, used by getAddress for the last address part.
             */
            public String getRoomNumber() {
                return room;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }
        }
    }
}
