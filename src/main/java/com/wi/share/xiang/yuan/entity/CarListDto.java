/*
 * Car entry with an id and a plate number, both strings with plain getters and setters.
 */
package com.wi.share.xiang.yuan.entity;

/** 可派车辆 */
public class CarListDto {
    private String id;
    private String carNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

}
