/*
 * Holds four text values of one item-out record: the goods, a pass code, a planned date and a
 * planned time. It lets that record pass through an Android Parcel. The only constructor takes a
 * Parcel, so the shown code creates instances only from a Parcel, through CREATOR. writeToParcel
 * and that constructor handle the four strings in the same order, and must be changed together.
 */
package com.braberel.manager.ui.universalqrcode.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UQItemOutBean implements Parcelable {

    private String goods;
    private String passCode;
    private String planOutDate;
    private String planOutTime;

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getPlanOutDate() {
        return planOutDate;
    }

    public void setPlanOutDate(String planOutDate) {
        this.planOutDate = planOutDate;
    }

    public String getPlanOutTime() {
        return planOutTime;
    }

    public void setPlanOutTime(String planOutTime) {
        this.planOutTime = planOutTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: goods, pass code, planned date, planned time;
        // null values come back as null.
        dest.writeString(this.goods);
        dest.writeString(this.passCode);
        dest.writeString(this.planOutDate);
        dest.writeString(this.planOutTime);
    }

    protected UQItemOutBean(Parcel in) {
        this.goods = in.readString();
        this.passCode = in.readString();
        this.planOutDate = in.readString();
        this.planOutTime = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the record, for example from
     * createTypedArrayList in UQBusinessBean; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UQItemOutBean> CREATOR = new Parcelable.Creator<UQItemOutBean>() {
        @Override
        public UQItemOutBean createFromParcel(Parcel in) {
            return new UQItemOutBean(in);
        }

        @Override
        public UQItemOutBean[] newArray(int size) {
            return new UQItemOutBean[size];
        }
    };
}
