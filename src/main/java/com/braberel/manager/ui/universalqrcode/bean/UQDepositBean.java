/*
 * A deposited item listed under an owner code, with its id, address, in-time and remark. It is
 * Parcelable, and the four strings are written and read in the same order.
 */
package com.braberel.manager.ui.universalqrcode.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 万能码下的寄存物品
 */
public class UQDepositBean implements Parcelable {

    private String id;
    private String address;
    private String intime;
    private String remark;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getIntime() {
        return intime;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.intime);
        dest.writeString(this.remark);
    }

    /**
     * This protected constructor is the only constructor the class declares, so code builds
     * instances only from a Parcel. Its reads must follow writeToParcel's order.
     */
    protected UQDepositBean(Parcel in) {
        this.id = in.readString();
        this.address = in.readString();
        this.intime = in.readString();
        this.remark = in.readString();
    }

    /**
     * Rebuilds instances when they are read back from a Parcel, such as one inside an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<UQDepositBean> CREATOR = new Parcelable.Creator<UQDepositBean>() {
        @Override
        public UQDepositBean createFromParcel(Parcel in) {
            return new UQDepositBean(in);
        }

        @Override
        public UQDepositBean[] newArray(int size) {
            return new UQDepositBean[size];
        }
    };
}
