/*
 * Holds the base record of one decoration and carries it between screens as a Parcelable. There
 * are no setters, so outside the Parcel constructor the fields get values only by reflection, as a
 * JSON converter does. Dates, the fee and the mode codes are all plain strings, passed on
 * unchanged. writeToParcel and the Parcel constructor walk the same fifteen fields in the same
 * order, which is the only thing that keeps them aligned.
 */
package com.braberel.manager.ui.decoration.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The base information of a decoration: room, owner, planned and real dates, trash clearing and
 * the inspection point its checks are logged under, with the current stage and last feedback.
 */
public class DecorationBaseInfoBean implements Parcelable {
    private String id;
    private String address;
    private String userId;
    private String userName;
    private String userMobile;
    /**
     * Planned dates; realBeginDate and realEndDate below hold the actual ones, all in whatever
     * text format the server sends.
     */
    private String beginDate;
    private String endDate;
    private String realBeginDate;
    private String realEndDate;
    private String trashClearMode;
    /**
     * Kept as text, so any arithmetic must first parse it and cope with null or blank values.
     */
    private String trashClearFee;
    /**
     * The key for DecorationService.getPoints and getLogs, so the check points and progress log of
     * this decoration depend on it being present.
     */
    private String inspectPointId;
    private String inspectMode;
    private String constructionStage;
    private String feedback;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRealBeginDate() {
        return realBeginDate;
    }

    public String getRealEndDate() {
        return realEndDate;
    }

    public String getTrashClearMode() {
        return trashClearMode;
    }

    public String getTrashClearFee() {
        return trashClearFee;
    }

    public String getInspectPointId() {
        return inspectPointId;
    }

    public String getInspectMode() {
        return inspectMode;
    }

    public String getConstructionStage() {
        return constructionStage;
    }

    public String getFeedback() {
        return feedback;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: a Parcel stores no field names, so this sequence
        // must match the constructor below field for field. Null strings survive the round trip as
        // null.
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userMobile);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        dest.writeString(realBeginDate);
        dest.writeString(realEndDate);
        dest.writeString(trashClearMode);
        dest.writeString(trashClearFee);
        dest.writeString(inspectPointId);
        dest.writeString(inspectMode);
        dest.writeString(constructionStage);
        dest.writeString(feedback);
    }

    public DecorationBaseInfoBean() {
    }

    protected DecorationBaseInfoBean(Parcel in) {
        id = in.readString();
        address = in.readString();
        userId = in.readString();
        userName = in.readString();
        userMobile = in.readString();
        beginDate = in.readString();
        endDate = in.readString();
        realBeginDate = in.readString();
        realEndDate = in.readString();
        trashClearMode = in.readString();
        trashClearFee = in.readString();
        inspectPointId = in.readString();
        inspectMode = in.readString();
        constructionStage = in.readString();
        feedback = in.readString();
    }

    /**
     * Lets Android rebuild an instance from a Parcel; newArray serves reads of typed arrays.
     */
    public static final Creator<DecorationBaseInfoBean> CREATOR = new Creator<DecorationBaseInfoBean>() {
        @Override
        public DecorationBaseInfoBean createFromParcel(Parcel source) {
            return new DecorationBaseInfoBean(source);
        }

        @Override
        public DecorationBaseInfoBean[] newArray(int size) {
            return new DecorationBaseInfoBean[size];
        }
    };
}
