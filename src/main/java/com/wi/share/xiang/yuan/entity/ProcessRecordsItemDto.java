/*
 * Parcelable with no fields, so writing to and reading from a parcel transfer nothing. Any field
 * added here must be written in writeToParcel and read in the same order in the Parcel
 * constructor.
 */
package com.wi.share.xiang.yuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工单处理记录
 */
public class ProcessRecordsItemDto implements Parcelable {

    public ProcessRecordsItemDto() {
    }

    protected ProcessRecordsItemDto(Parcel in) {
    }

    /**
     * Static creator that Android uses to rebuild instances from a parcel and to allocate typed
     * arrays.
     */
    public static final Creator<ProcessRecordsItemDto> CREATOR = new Creator<ProcessRecordsItemDto>() {
        @Override
        public ProcessRecordsItemDto createFromParcel(Parcel in) {
            return new ProcessRecordsItemDto(in);
        }

        @Override
        public ProcessRecordsItemDto[] newArray(int size) {
            return new ProcessRecordsItemDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }
}
