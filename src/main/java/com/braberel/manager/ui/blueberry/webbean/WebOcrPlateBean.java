package com.braberel.manager.ui.blueberry.webbean;

/** A plate number read by OCR, handed to the H5 page as JSON. */
public class WebOcrPlateBean {
    private String carNumber;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
