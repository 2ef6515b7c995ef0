/*
 * Holds a card title and a list of title/description entries, exposed through plain getters and
 * setters. It can cross Android process or component boundaries as a Parcelable, but only
 * cardTitle is written to and read from the parcel. A bean rebuilt by CREATOR therefore starts
 * with userRIList null.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrivilegeDetailBean implements Parcelable {

    private String cardTitle;
    /**
     * Set only through setUserRIList; the parcel methods neither write nor read it.
     */
    private List<UserRIListBean> userRIList;

    /**
     * The only constructor, so outside the parcel path an instance comes from CREATOR or from a
     * subclass. It reads the one string that writeToParcel writes, and the two must stay in step.
     */
    protected PrivilegeDetailBean(Parcel in) {
        cardTitle = in.readString();
    }

    public static final Creator<PrivilegeDetailBean> CREATOR = new Creator<PrivilegeDetailBean>() {
        @Override
        public PrivilegeDetailBean createFromParcel(Parcel in) {
            return new PrivilegeDetailBean(in);
        }

        @Override
        public PrivilegeDetailBean[] newArray(int size) {
            return new PrivilegeDetailBean[size];
        }
    };

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public List<UserRIListBean> getUserRIList() {
        return userRIList;
    }

    public void setUserRIList(List<UserRIListBean> userRIList) {
        this.userRIList = userRIList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write side of the Parcel constructor: a value written here must be read there in the
        // same position.
        dest.writeString(cardTitle);
    }

    public static class UserRIListBean {

        private String userRIDesc;
        private String userRITitle;

        public String getUserRIDesc() {
            return userRIDesc;
        }

        public void setUserRIDesc(String userRIDesc) {
            this.userRIDesc = userRIDesc;
        }

        public String getUserRITitle() {
            return userRITitle;
        }

        public void setUserRITitle(String userRITitle) {
            this.userRITitle = userRITitle;
        }
    }
}
