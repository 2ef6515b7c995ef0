/*
 * Visitor details with gender and phone number as Strings; both are stored as given and stay null
 * until their setters are called.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 访客 */
public class VisitorBean1 implements Serializable {
    private String gender;
    private String phoneNumber;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
