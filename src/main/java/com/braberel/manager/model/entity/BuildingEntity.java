/*
 * Response extending BaseBean that carries a DataBean whose buildingInfo is kept as a raw Gson
 * JsonObject, so callers read its members by key.
 */
package com.braberel.manager.model.entity;

import com.google.gson.JsonObject;
import java.io.Serializable;

/** 楼栋信息应答；buildingInfo 按期区分组 */
public class BuildingEntity extends com.braberel.manager.model.bean.BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Callers reach this through getData().getBuildingInfo(), and either step can return null
         * until set.
         */
        private JsonObject buildingInfo;

        public JsonObject getBuildingInfo() {
            return buildingInfo;
        }

        public void setBuildingInfo(JsonObject buildingInfo) {
            this.buildingInfo = buildingInfo;
        }
    }
}
