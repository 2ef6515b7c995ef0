/*
 * Has only setters. The OCR result is written in field by field, and the object is then serialised
 * for the page, so a field the reader never sets stays null in what the page receives.
 */
package com.braberel.manager.ui.blueberry.webbean;

/** An ID card read by OCR, handed to the H5 page as JSON. */
public class WebOcrIDBean {
    private String name;
    private String idNumber;
    private String address;
    private String genderType;
    private String birthday;
    private String ethnic;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }
}
