/*
 * A row of the paged visit-info list: the visitor id and type, surname, gender, plate, pass
 * status, owner address, purpose and last visit time. The row has getters only and no setters, so
 * no shown code can change its values after the bean is built.
 */
package com.braberel.manager.ui.sharedparking.bean;

public class VisitInfoBean {
    private String visitorId;
    private String visitorType;
    private String surname;
    private String gender;
    private String plateNumber;
    private String passStatus;
    private String ownerAddress;
    private String visitorPurpose;
    private String lastTime;

    public String getVisitorId() {
        return visitorId;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public String getSurname() {
        return surname;
    }

    public String getGender() {
        return gender;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPassStatus() {
        return passStatus;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public String getVisitorPurpose() {
        return visitorPurpose;
    }

    public String getLastTime() {
        return lastTime;
    }
}
