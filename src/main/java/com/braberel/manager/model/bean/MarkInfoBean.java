/*
 * Pairs a plate number with an offence count, both kept as Strings, so the count must be parsed
 * before any arithmetic.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 车辆违停标记 */
public class MarkInfoBean implements Serializable {
    private String plateNumber;
    private String offenceCount;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOffenceCount() {
        return offenceCount;
    }

    public void setOffenceCount(String offenceCount) {
        this.offenceCount = offenceCount;
    }
}
