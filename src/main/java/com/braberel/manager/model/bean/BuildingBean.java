package com.braberel.manager.model.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/** 楼栋: the buildings grouped by index, as SelectBuildingFragment re-reads them through BuildingEntity. */
public class BuildingBean implements Serializable {
    private JsonObject buildingInfo;

    public JsonObject getBuildingInfo() {
        return buildingInfo;
    }
}
