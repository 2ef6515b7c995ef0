/*
 * Holds one vehicle record: its id, plate, brand, colour and model, plus parking address, card
 * number, card type and an offence count. Each field is a String exposed through a getter and
 * setter pair, with no validation or derived values, and the class is marked Serializable.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 业主车辆 */
public class CarInfoBean1 implements Serializable {
    private String carId;
    private String plateNumber;
    private String carBrand;
    private String carColor;
    private String carModel;
    private String parkAddress;
    private String parkCardNumber;
    /**
     * Card type is free text here; no set of allowed values is enforced.
     */
    private String parkCardType;
    /**
     * Stored as a String, not a number, so callers must parse it before counting or comparing; a
     * missing value stays null rather than 0.
     */
    private String offenceCount;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getParkCardNumber() {
        return parkCardNumber;
    }

    public void setParkCardNumber(String parkCardNumber) {
        this.parkCardNumber = parkCardNumber;
    }

    public String getParkCardType() {
        return parkCardType;
    }

    public void setParkCardType(String parkCardType) {
        this.parkCardType = parkCardType;
    }

    public String getOffenceCount() {
        return offenceCount;
    }

    public void setOffenceCount(String offenceCount) {
        this.offenceCount = offenceCount;
    }
}
