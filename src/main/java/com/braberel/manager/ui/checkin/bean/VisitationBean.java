/*
 * Carries one earlier visit, with the visitor's personal, visit, room and owner details, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel and the
 * Parcel constructor must handle the fourteen fields in exactly the same order, and CREATOR is
 * what the platform uses to rebuild instances.
 */
package com.braberel.manager.ui.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** An earlier visit of a visitor (found by ID card), used to prefill the registration form. */
public class VisitationBean implements Parcelable {

    private String surname;
    /**
     * The only non-string field: written with writeInt, read with readInt, and 0 when never set.
     */
    private int gender;
    private String idCard;
    private String mobilePhone;
    private String visitorPurpose;
    private String plateNumber;
    private String remark;
    private String arrivalTime;
    private String visitorHeadImage;
    private String roomId;
    private String userAddress;
    private String userid;
    private String ownerName;
    private String ownerPhone;

    /**
     * Empty instance, filled field by field through the setters.
     */
    public VisitationBean() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: surname, then gender as an int,
     * then the twelve strings from idCard to ownerPhone. Swapping two reads, or adding a field on
     * only one side, would shift every later value into the wrong field. Null strings come back as
     * null.
     */
    protected VisitationBean(Parcel in) {
        surname = in.readString();
        gender = in.readInt();
        idCard = in.readString();
        mobilePhone = in.readString();
        visitorPurpose = in.readString();
        plateNumber = in.readString();
        remark = in.readString();
        arrivalTime = in.readString();
        visitorHeadImage = in.readString();
        roomId = in.readString();
        userAddress = in.readString();
        userid = in.readString();
        ownerName = in.readString();
        ownerPhone = in.readString();
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getVisitorPurpose() {
        return visitorPurpose;
    }

    public void setVisitorPurpose(String visitorPurpose) {
        this.visitorPurpose = visitorPurpose;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getVisitorHeadImage() {
        return visitorHeadImage;
    }

    public void setVisitorHeadImage(String visitorHeadImage) {
        this.visitorHeadImage = visitorHeadImage;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(surname);
        dest.writeInt(gender);
        dest.writeString(idCard);
        dest.writeString(mobilePhone);
        dest.writeString(visitorPurpose);
        dest.writeString(plateNumber);
        dest.writeString(remark);
        dest.writeString(arrivalTime);
        dest.writeString(visitorHeadImage);
        dest.writeString(roomId);
        dest.writeString(userAddress);
        dest.writeString(userid);
        dest.writeString(ownerName);
        dest.writeString(ownerPhone);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<VisitationBean> CREATOR = new Creator<VisitationBean>() {
        @Override
        public VisitationBean createFromParcel(Parcel in) {
            return new VisitationBean(in);
        }

        @Override
        public VisitationBean[] newArray(int size) {
            return new VisitationBean[size];
        }
    };
}
