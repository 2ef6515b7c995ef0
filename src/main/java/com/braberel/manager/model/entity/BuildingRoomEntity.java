/*
 * Response extending BaseBean whose data is an untyped Gson JsonObject, returned as stored and
 * null until set.
 */
package com.braberel.manager.model.entity;

import com.google.gson.JsonObject;

/** 楼栋下的房屋应答 */
public class BuildingRoomEntity extends com.braberel.manager.model.bean.BaseBean {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
