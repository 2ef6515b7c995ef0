package com.braberel.manager.ui.visit.bean;

/** A plate of the visitor with its parking offence count. */
public class VisitorPlateNum {

    private String plateNumber;
    private int offenceCount;

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getOffenceCount() {
        return offenceCount;
    }
}
