/*
 * One block in the house picker tree, holding a name and the list of its buildings.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 期/区 */
public class WheelBlockBean implements Serializable {
    private String blockName;
    private List<WheelBuildingBean> buildingList;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean; it
     * is null until setBuildingList is called.
     */
    public List<WheelBuildingBean> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<WheelBuildingBean> buildingList) {
        this.buildingList = buildingList;
    }
}
