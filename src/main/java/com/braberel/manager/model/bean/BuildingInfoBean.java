/*
 * Holds one building or house choice: block name, building number, a jp key, a room id and an
 * integer hasHouseInfo flag, all through plain getters and setters with no validation.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 楼栋/房屋选择项；jp 为名称拼音首字母，用于排序 */
public class BuildingInfoBean implements Serializable {
    private String blockName;
    private String buildingNumber;
    /**
     * Kept as given; this class does not compute it or sort by it.
     */
    private String jp;
    private String roomId;
    /**
     * Plain int, so an unset value reads 0.
     */
    private int hasHouseInfo;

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

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getHasHouseInfo() {
        return hasHouseInfo;
    }

    public void setHasHouseInfo(int hasHouseInfo) {
        this.hasHouseInfo = hasHouseInfo;
    }
}
