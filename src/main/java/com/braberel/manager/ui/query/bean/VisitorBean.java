/*
 * Read-only visitor record held by OffenceContactBean: surname, gender, mobile phone, purpose,
 * arrival and leave times, all strings, plus a list of CarBean entries. It has no setters, so
 * fields are filled only by reflection and stay null otherwise.
 */
package com.braberel.manager.ui.query.bean;

import java.util.List;

public class VisitorBean {
    private String surname;
    private String gender;
    private String mobilePhone;
    private String purpose;
    private String arriveAt;
    private String leaveAt;
    private List<CarBean> carInfo;

    public String getSurname() {
        return surname;
    }

    public String getGender() {
        return gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getArriveAt() {
        return arriveAt;
    }

    public String getLeaveAt() {
        return leaveAt;
    }

    public List<CarBean> getCarInfo() {
        return carInfo;
    }
}
