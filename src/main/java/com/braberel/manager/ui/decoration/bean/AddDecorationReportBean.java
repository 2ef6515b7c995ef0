/*
 * Extends the inspection report bean with the owner's id, name, phone and address, so a report
 * keeps these when passed between screens as a Parcelable. The parent writes and reads its own
 * fields first, then this class adds its four strings, so both directions must keep that shared
 * order.
 */
package com.braberel.manager.ui.decoration.bean;

import android.os.Parcel;

import com.braberel.manager.ui.inspection.bean.AddInspectionReportBean;

/** A report raised from a decoration check point: the inspection target plus the owner it concerns. */
public class AddDecorationReportBean extends AddInspectionReportBean {
    private String userId;
    private String userName;
    private String userPhone;
    private String userAddress;

    public AddDecorationReportBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must go first: the Parcel constructor reads the parent's data before these
        // four strings, and any reordering would shift every value into the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(userAddress);
    }

    protected AddDecorationReportBean(Parcel in) {
        // Reads the parent's fields first, then the owner fields in the order writeToParcel wrote
        // them.
        super(in);
        userId = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        userAddress = in.readString();
    }

    /**
     * Android looks CREATOR up on the class that was written, so this field makes unparcelling
     * build this subclass and read the owner fields too.
     */
    public static final Creator<AddDecorationReportBean> CREATOR = new Creator<AddDecorationReportBean>() {
        @Override
        public AddDecorationReportBean createFromParcel(Parcel source) {
            return new AddDecorationReportBean(source);
        }

        @Override
        public AddDecorationReportBean[] newArray(int size) {
            return new AddDecorationReportBean[size];
        }
    };
}
