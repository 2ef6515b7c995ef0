/*
 * One charged period of a parking fee: its type, amount, begin and end time, and its length as
 * hours and minutes strings. Callers outside the class can only read it. It is Parcelable so
 * MoneyDetailBean can carry a typed list of these items, and the six strings are written and read
 * in one fixed order.
 */
package com.braberel.manager.ui.sharedparking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyDetailItemBean implements Parcelable {
    private String type;
    private String amount;
    private String beginTime;
    private String endTime;
    private String hours;
    private String minutes;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }

    /**
     * The no-arg constructor leaves every field null.
     */
    public MoneyDetailItemBean() {
    }

    /**
     * The order here must mirror writeToParcel field for field. A new field has to be added to
     * both methods at the same position.
     */
    protected MoneyDetailItemBean(Parcel in) {
        type = in.readString();
        amount = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        hours = in.readString();
        minutes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(hours);
        dest.writeString(minutes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MoneyDetailBean passes this to createTypedArrayList to rebuild its item list.
     */
    public static final Creator<MoneyDetailItemBean> CREATOR = new Creator<MoneyDetailItemBean>() {
        @Override
        public MoneyDetailItemBean createFromParcel(Parcel in) {
            return new MoneyDetailItemBean(in);
        }

        @Override
        public MoneyDetailItemBean[] newArray(int size) {
            return new MoneyDetailItemBean[size];
        }
    };
}
