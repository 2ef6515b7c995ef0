/*
 * A read-only search row for a vehicle: plate, owner name, type and address, plus offenceId and
 * sourceType. Those two match the id and sourceType query parameters of
 * IllegalParkingService.fetchOffenceContact. It has only string fields and no setters, so values
 * arrive only by reflection.
 */
package com.braberel.manager.ui.search.bean;

import java.io.Serializable;

/**
 * A vehicle found by plate; opens its offence record.
 */
public class SearchCarBean implements Serializable {
    private String offenceId;
    private String ownerType;
    private String plateNumber;
    private String sourceType;
    private String ownerName;
    private String ownerAddress;

    public String getOffenceId() {
        return offenceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }
}
