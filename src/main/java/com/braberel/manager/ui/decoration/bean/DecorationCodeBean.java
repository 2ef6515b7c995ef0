/*
 * A Parcelable holder for a pass-code record: status, decoration and visitor ids, entry time, the
 * code itself and the schedule end. It moves between Android components through writeToParcel and
 * the Parcel constructor. The constructor must read the fields in the same order they were
 * written.
 */
package com.braberel.manager.ui.decoration.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DecorationCodeBean implements Parcelable {

    private int codeStatus;
    private String decorationId;
    private String intime;
    private String passCode;
    private String scheduleEnd;
    private String visitorId;

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getDecorationId() {
        return decorationId;
    }

    public void setDecorationId(String decorationId) {
        this.decorationId = decorationId;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getScheduleEnd() {
        return scheduleEnd;
    }

    public void setScheduleEnd(String scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the int status followed by five strings, and the Parcel constructor reads
     * them back in exactly this sequence. Adding or moving a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.codeStatus);
        dest.writeString(this.decorationId);
        dest.writeString(this.intime);
        dest.writeString(this.passCode);
        dest.writeString(this.scheduleEnd);
        dest.writeString(this.visitorId);
    }

    public DecorationCodeBean() {
    }

    /**
     * Rebuilds an instance from a parcel. Reading out of order would put values into the wrong
     * fields.
     */
    protected DecorationCodeBean(Parcel in) {
        this.codeStatus = in.readInt();
        this.decorationId = in.readString();
        this.intime = in.readString();
        this.passCode = in.readString();
        this.scheduleEnd = in.readString();
        this.visitorId = in.readString();
    }

    /**
     * The static factory Android uses to recreate single instances and typed arrays from parcels.
     */
    public static final Parcelable.Creator<DecorationCodeBean> CREATOR = new Parcelable.Creator<DecorationCodeBean>() {
        @Override
        public DecorationCodeBean createFromParcel(Parcel source) {
            return new DecorationCodeBean(source);
        }

        @Override
        public DecorationCodeBean[] newArray(int size) {
            return new DecorationCodeBean[size];
        }
    };
}
