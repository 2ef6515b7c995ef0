/*
 * Carries a flag, an order id and a list of VisitRecordItemBean entries between Android components
 * through a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: flag, id, list. CREATOR rebuilds the object by calling that constructor.
 */
package com.braberel.manager.ui.sharedparking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braberel.manager.ui.checkin.bean.VisitRecordItemBean;

import java.util.List;

public class VisitRecordBean implements Parcelable {

    private boolean flag;
    private String orderId;
    private List<VisitRecordItemBean> resultList;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<VisitRecordItemBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<VisitRecordItemBean> resultList) {
        this.resultList = resultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag is stored as byte 1 or 0, and the
        // constructor reads any non-zero byte as true.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderId);
        // The list's element type must be Parcelable. It is read back with
        // VisitRecordItemBean.CREATOR, and a null list is read back as null.
        dest.writeTypedList(this.resultList);
    }

    public VisitRecordBean() {
    }

    protected VisitRecordBean(Parcel in) {
        this.flag = in.readByte() != 0;
        this.orderId = in.readString();
        this.resultList = in.createTypedArrayList(VisitRecordItemBean.CREATOR);
    }

    /**
     * Android finds this factory through the public static field named CREATOR when it rebuilds
     * the object from a Parcel.
     */
    public static final Parcelable.Creator<VisitRecordBean> CREATOR = new Parcelable.Creator<VisitRecordBean>() {
        @Override
        public VisitRecordBean createFromParcel(Parcel source) {
            return new VisitRecordBean(source);
        }

        @Override
        public VisitRecordBean[] newArray(int size) {
            return new VisitRecordBean[size];
        }
    };
}
