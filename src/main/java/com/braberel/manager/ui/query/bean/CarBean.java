/*
 * Read-only description of one car: plate, brand, color, model, offence count, parking address and
 * parking card type and number, all strings. With no setters, its private fields can only be
 * filled by reflection and otherwise stay null. InviterBean and VisitorBean both hold lists of it.
 */
package com.braberel.manager.ui.query.bean;

public class CarBean {
    private String plateNumber;
    private String carBrand;
    private String carColor;
    private String carModel;
    /**
     * Kept as a string, so any arithmetic on the count needs parsing first.
     */
    private String offenceCount;
    private String parkAddress;
    private String parkCardType;
    private String parkCardNumber;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getOffenceCount() {
        return offenceCount;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public String getParkCardType() {
        return parkCardType;
    }

    public String getParkCardNumber() {
        return parkCardNumber;
    }
}
