/*
 * Carries one patrol-point report between Android components by flattening its fields into a
 * Parcel and rebuilding them from it. writeToParcel and the Parcel constructor must stay in step.
 * Both handle type, pointLogId, pointContentId, bluetoothNumber, address, contentName,
 * patrolPointType and androidNumber in that exact sequence. Reordering or adding a field on only
 * one side shifts every later value. CREATOR is the entry point Android uses to call the Parcel
 * constructor.
 */
package com.braberel.manager.ui.epatrol.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public  class AddEPatrolReportBean implements Parcelable {
    private String type;
    //巡更点日志Id
    private String pointLogId;
    //巡更点Id
    private String pointContentId;
    private String bluetoothNumber;
    private String address;
    private String contentName;
    private int patrolPointType;
    private String androidNumber;

    /**
     * A null or empty type is replaced with "1" and stored back in the field. After the first call
     * the object itself holds "1", not just the returned value.
     */
    public String getType() {
        if (TextUtils.isEmpty(type)){
            type = "1";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPointLogId() {
        return pointLogId;
    }

    public void setPointLogId(String pointLogId) {
        this.pointLogId = pointLogId;
    }

    public String getPointContentId() {
        return pointContentId;
    }

    public void setPointContentId(String pointContentId) {
        this.pointContentId = pointContentId;
    }

    public String getBluetoothNumber() {
        return bluetoothNumber;
    }

    public void setBluetoothNumber(String bluetoothNumber) {
        this.bluetoothNumber = bluetoothNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public int getPatrolPointType() {
        return patrolPointType;
    }

    public void setPatrolPointType(int patrolPointType) {
        this.patrolPointType = patrolPointType;
    }

    public String getAndroidNumber() {
        return androidNumber;
    }

    public void setAndroidNumber(String androidNumber) {
        this.androidNumber = androidNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw field is written here, not getType(). If the getter was never called, a null or
        // empty type travels as is, and the "1" default only appears once the receiver calls
        // getType.
        dest.writeString(this.type);
        dest.writeString(this.pointLogId);
        dest.writeString(this.pointContentId);
        dest.writeString(this.bluetoothNumber);
        dest.writeString(this.address);
        dest.writeString(this.contentName);
        // patrolPointType is the only int field. It must be read back with readInt at this same
        // position, between contentName and androidNumber.
        dest.writeInt(this.patrolPointType);
        dest.writeString(this.androidNumber);
    }

    /**
     * Leaves every String field null and patrolPointType at 0 until the setters are called.
     */
    public AddEPatrolReportBean() {
    }

    protected AddEPatrolReportBean(Parcel in) {
        this.type = in.readString();
        this.pointLogId = in.readString();
        this.pointContentId = in.readString();
        this.bluetoothNumber = in.readString();
        this.address = in.readString();
        this.contentName = in.readString();
        this.patrolPointType = in.readInt();
        this.androidNumber = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Parcelable.Creator<AddEPatrolReportBean> CREATOR = new Parcelable.Creator<AddEPatrolReportBean>() {
        @Override
        public AddEPatrolReportBean createFromParcel(Parcel source) {
            return new AddEPatrolReportBean(source);
        }

        @Override
        public AddEPatrolReportBean[] newArray(int size) {
            return new AddEPatrolReportBean[size];
        }
    };
}
