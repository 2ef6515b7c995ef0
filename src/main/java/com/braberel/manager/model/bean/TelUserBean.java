/*
 * Represents a telephone-linked user parsed from JSON, with a nested address made of a building
 * part and a house part. Gson SerializedName annotations map the plain JSON keys onto fields whose
 * names end in X, and the accessors keep that suffix. getAddress collects four pieces from the
 * nested address and hands them to ContentUtils.getAdress for formatting, so its result depends on
 * the nested objects having been filled.
 */
package com.braberel.manager.model.bean;

import com.google.gson.annotations.SerializedName;
import com.braberel.manager.uitls.ContentUtils;

public class TelUserBean {

    /**
     * userID : string
     * userGender : 1
     * userMobile : string
     * userName : string
     */

    @SerializedName("userID")
    private String userIDX;
    /**
     * The userAddress key is not in the sample block. When the source omits it this field stays
     * null, and getAddress then fails.
     */
    @SerializedName("userAddress")
    private UserAddressBean userAddressX;
    /**
     * This is an int field, so a missing gender reads as 0.
     */
    @SerializedName("userGender")
    private int userGenderX;
    @SerializedName("userMobile")
    private String userMobileX;
    @SerializedName("userName")
    private String userNameX;

    public UserAddressBean getUserAddressX() {
        return userAddressX;
    }

    public void setUserAddressX(UserAddressBean userAddressX) {
        this.userAddressX = userAddressX;
    }

    public int getUserGenderX() {
        return userGenderX;
    }

    public void setUserGenderX(int userGenderX) {
        this.userGenderX = userGenderX;
    }

    public String getUserIDX() {
        return userIDX;
    }

    public void setUserIDX(String userIDX) {
        this.userIDX = userIDX;
    }

    public String getUserMobileX() {
        return userMobileX;
    }

    public void setUserMobileX(String userMobileX) {
        this.userMobileX = userMobileX;
    }

    public String getUserNameX() {
        return userNameX;
    }

    public void setUserNameX(String userNameX) {
        this.userNameX = userNameX;
    }
    public String getAddress(){
        // Arguments go in the order block name, building number, entrance number, room number; the
        // entrance number comes from HouseBean's unit field and the room number from its room
        // field. If userAddress, its building or its house is null, the call throws
        // NullPointerException before ContentUtils is reached. Null leaf strings are passed
        // through as they are.
        return ContentUtils.getAdress(getUserAddressX().getBuilding().getBlockName(),getUserAddressX().getBuilding().getBuildingNumber(),getUserAddressX().getHouse().getEntranceNumber(),getUserAddressX().getHouse().getRoomNumber());
    }


    /**
     * Holds the two halves of the address. Both are parsed by field name, so the JSON keys must be
     * building and house.
     */
    public static class UserAddressBean {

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

        public static class BuildingBean {
            private String blockName;
            private String buildingNumber;
            /**
             * hasHouseInfo is kept as an int, so missing data reads as 0. The building and house
             * parts each carry their own roomId, and the two are read separately.
             */
            private int hasHouseInfo;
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

        public static class HouseBean {

            /**
             * Gson fills these by field name, so the JSON keys are unit and room. The accessors
             * expose them under the entrance-number and room-number names, and renaming an
             * accessor does not affect parsing.
             */
            private String unit;
            private String roomId;
            private String room;

            public String getEntranceNumber() {
                return unit;
            }

            public void setEntranceNumber(String entranceNumber) {
                this.unit = entranceNumber;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getRoomNumber() {
                return room;
            }

            public void setRoomNumber(String roomNumber) {
                this.room = roomNumber;
            }
        }
    }
}
