/*
 * Holds one complaint tag: a type code, its display name and a selection flag. It can pass between
 * Android components as a Parcelable or through Java serialization. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order (type, name, then the flag as one
 * byte), or values come back shifted into the wrong fields.
 */
package com.braberel.manager.ui.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 投诉标签（会签类型）；check 为界面上的选中状态 */
public class TagBean implements Parcelable, Serializable {
    private String countersignType;
    private String countersignName;
    private boolean check;

    public TagBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any nonzero byte restores
     * check as true.
     */
    protected TagBean(Parcel in) {
        countersignType = in.readString();
        countersignName = in.readString();
        check = in.readByte() != 0;
    }

    public String getCountersignType() {
        return countersignType;
    }

    public void setCountersignType(String countersignType) {
        this.countersignType = countersignType;
    }

    public String getCountersignName() {
        return countersignName;
    }

    public void setCountersignName(String countersignName) {
        this.countersignName = countersignName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countersignType);
        dest.writeString(countersignName);
        // The flag is written as one byte, 1 for checked and 0 otherwise.
        dest.writeByte((byte) (check ? 1 : 0));
    }

    /**
     * The Android runtime uses CREATOR to rebuild TagBean objects from a Parcel; it delegates to
     * the protected constructor.
     */
    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
