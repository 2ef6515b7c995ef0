/*
 * Holds four strings about an inspection log entry and its point, and lets Android pass them
 * between components inside a Parcel. The Parcel constructor must read the fields in the same
 * order that writeToParcel writes them.
 */
package com.braberel.manager.ui.inspection.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddInspectionReportBean implements Parcelable{
    private String inspectLogId;
    private String pointId;
    private String address;
    private String pointName;

    public String getInspectLogId() {
        return inspectLogId;
    }

    public void setInspectLogId(String inspectLogId) {
        this.inspectLogId = inspectLogId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AddInspectionReportBean() {
    }

    /**
     * Writes inspectLogId, pointId, address and pointName in that order. A null field is written
     * as a null string and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inspectLogId);
        dest.writeString(this.pointId);
        dest.writeString(this.address);
        dest.writeString(this.pointName);
    }

    /**
     * Parcel strings are read by position, not by name. Reordering these reads without reordering
     * writeToParcel would put values in the wrong fields.
     */
    protected AddInspectionReportBean(Parcel in) {
        this.inspectLogId = in.readString();
        this.pointId = in.readString();
        this.address = in.readString();
        this.pointName = in.readString();
    }

    /**
     * The platform calls this to rebuild single instances and typed arrays when it unparcels this
     * class.
     */
    public static final Creator<AddInspectionReportBean> CREATOR = new Creator<AddInspectionReportBean>() {
        @Override
        public AddInspectionReportBean createFromParcel(Parcel source) {
            return new AddInspectionReportBean(source);
        }

        @Override
        public AddInspectionReportBean[] newArray(int size) {
            return new AddInspectionReportBean[size];
        }
    };
}
