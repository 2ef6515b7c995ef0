/*
 * Parcelable container of two lists: allApplication holds grouped module items and
 * commonApplication holds single module entries. Parceling writes allApplication first and
 * commonApplication second, and the Parcel constructor reads them back in that same order,
 * delegating each element to its type's CREATOR.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 业主端 所有应用
 */
public class AllApplicationDto implements Parcelable {
    /**
     * 公共应用
     */
    private List<AllApplicationModuleListDto> commonApplication;
    /**
     * 全部应用
     */
    private List<AllApplicationItemDto> allApplication;

    public List<AllApplicationModuleListDto> getCommonApplication() {
        return commonApplication;
    }

    public void setCommonApplication(List<AllApplicationModuleListDto> commonApplication) {
        this.commonApplication = commonApplication;
    }

    public List<AllApplicationItemDto> getAllApplication() {
        return allApplication;
    }

    public void setAllApplication(List<AllApplicationItemDto> allApplication) {
        this.allApplication = allApplication;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below; swapping one without the other would
        // read each list with the wrong CREATOR.
        dest.writeTypedList(this.allApplication);
        dest.writeTypedList(this.commonApplication);
    }

    public AllApplicationDto() {
    }

    protected AllApplicationDto(Parcel in) {
        // createTypedArrayList rebuilds each list as an ArrayList, whatever list type was passed
        // to the setter, and a null list written by writeTypedList is read back as null.
        this.allApplication = in.createTypedArrayList(AllApplicationItemDto.CREATOR);
        this.commonApplication = in.createTypedArrayList(AllApplicationModuleListDto.CREATOR);
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor, for example when this
     * object is passed inside an Intent or Bundle.
     */
    public static final Parcelable.Creator<AllApplicationDto> CREATOR = new Parcelable.Creator<AllApplicationDto>() {
        @Override
        public AllApplicationDto createFromParcel(Parcel source) {
            return new AllApplicationDto(source);
        }

        @Override
        public AllApplicationDto[] newArray(int size) {
            return new AllApplicationDto[size];
        }
    };

    @Override
    public String toString() {
        return "AllApplicationDto{" +
                "allApplication=" + allApplication +
                ", commonApplication=" + commonApplication +
                '}';
    }
}
