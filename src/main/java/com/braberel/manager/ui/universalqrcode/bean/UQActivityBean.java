/*
 * Holds four text values of one activity entry and lets them pass through an Android Parcel.
 * writeToParcel and the Parcel constructor handle the strings in the same order, and that shared
 * order is what lets CREATOR rebuild an equal object. A new field must be added at the same
 * position in both methods, or every later value is read into the wrong field.
 */
package com.braberel.manager.ui.universalqrcode.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UQActivityBean implements Parcelable {

    private String activityName;
    private String endTimeTag;
    private String inTimeTag;
    private String joinCode;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEndTimeTag() {
        return endTimeTag;
    }

    public void setEndTimeTag(String endTimeTag) {
        this.endTimeTag = endTimeTag;
    }

    public String getInTimeTag() {
        return inTimeTag;
    }

    public void setInTimeTag(String inTimeTag) {
        this.inTimeTag = inTimeTag;
    }

    public String getJoinCode() {
        return joinCode;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: name, end tag, in tag, join code.
        dest.writeString(this.activityName);
        dest.writeString(this.endTimeTag);
        dest.writeString(this.inTimeTag);
        dest.writeString(this.joinCode);
    }

    /**
     * Leaves every field null; writeString accepts null and readString gives null back, so an
     * empty bean survives a round trip.
     */
    public UQActivityBean() {
    }

    protected UQActivityBean(Parcel in) {
        this.activityName = in.readString();
        this.endTimeTag = in.readString();
        this.inTimeTag = in.readString();
        this.joinCode = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the bean; newArray returns an array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<UQActivityBean> CREATOR = new Parcelable.Creator<UQActivityBean>() {
        @Override
        public UQActivityBean createFromParcel(Parcel source) {
            return new UQActivityBean(source);
        }

        @Override
        public UQActivityBean[] newArray(int size) {
            return new UQActivityBean[size];
        }
    };
}
