/*
 * Holds one offence record as four string fields and writes it to an Android Parcel so it can be
 * passed in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. The platform rebuilds instances through CREATOR.
 */
package com.braberel.manager.ui.query.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OffenceBean implements Parcelable {

    private String offenceId;  //违章信息唯一id
    private String ownerType; // 车辆是否业主身份
    private String plateNumber; //车牌号
    private String sourceType; //	类型


    public String getOffenceId() {
        return offenceId;
    }

    public void setOffenceId(String offenceId) {
        this.offenceId = offenceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is offenceId, ownerType, plateNumber, sourceType, and the Parcel
        // constructor must read them back in that order; reordering either side silently swaps
        // values between fields.
        dest.writeString(this.offenceId);
        dest.writeString(this.ownerType);
        dest.writeString(this.plateNumber);
        dest.writeString(this.sourceType);
    }

    public OffenceBean() {
    }

    /**
     * Reads the four strings in the exact order writeToParcel wrote them. A field that was null
     * when written comes back as null, because writeString and readString carry nulls.
     */
    protected OffenceBean(Parcel in) {
        this.offenceId = in.readString();
        this.ownerType = in.readString();
        this.plateNumber = in.readString();
        this.sourceType = in.readString();
    }

    /**
     * The platform needs this public static CREATOR to rebuild an OffenceBean from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<OffenceBean> CREATOR = new Parcelable.Creator<OffenceBean>() {
        @Override
        public OffenceBean createFromParcel(Parcel source) {
            return new OffenceBean(source);
        }

        @Override
        public OffenceBean[] newArray(int size) {
            return new OffenceBean[size];
        }
    };
}
