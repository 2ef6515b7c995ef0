/*
 * One building in the house picker tree, holding the building's name and its units.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 楼栋 */
public class WheelBuildingBean implements Serializable {
    private String building;
    private List<WheelUnitBean> unitList;

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * Returns the stored list reference, or null if it was never set, so callers must check for
     * null before iterating.
     */
    public List<WheelUnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<WheelUnitBean> unitList) {
        this.unitList = unitList;
    }
}
