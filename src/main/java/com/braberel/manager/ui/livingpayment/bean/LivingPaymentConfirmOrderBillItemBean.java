/*
 * Parcelable holder for one bill group on the order confirmation screen: a title, an address and
 * the group's list of bill detail beans. writeToParcel and the Parcel constructor must keep the
 * same order (item, itemAddress, then the typed list). Changing one without the other shifts every
 * later value.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LivingPaymentConfirmOrderBillItemBean implements Parcelable {

    private String item;
    private String itemAddress;
    private List<LivingPaymentConfirmOrderBillDetailBean> billDetailList;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemAddress() {
        return itemAddress;
    }

    public void setItemAddress(String itemAddress) {
        this.itemAddress = itemAddress;
    }

    public List<LivingPaymentConfirmOrderBillDetailBean> getBillDetailList() {
        return billDetailList;
    }

    public void setBillDetailList(List<LivingPaymentConfirmOrderBillDetailBean> billDetailList) {
        this.billDetailList = billDetailList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.item);
        dest.writeString(this.itemAddress);
        // Each element is written with its own writeToParcel. A null list is written as a marker
        // and read back as null.
        dest.writeTypedList(this.billDetailList);
    }

    public LivingPaymentConfirmOrderBillItemBean() {
    }

    protected LivingPaymentConfirmOrderBillItemBean(Parcel in) {
        this.item = in.readString();
        this.itemAddress = in.readString();
        // Each element is rebuilt through the detail bean's CREATOR into a new ArrayList, not the
        // list instance that was written.
        this.billDetailList = in.createTypedArrayList(LivingPaymentConfirmOrderBillDetailBean.CREATOR);
    }

    /**
     * The framework looks up this static field by name to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<LivingPaymentConfirmOrderBillItemBean> CREATOR = new Parcelable.Creator<LivingPaymentConfirmOrderBillItemBean>() {
        @Override
        public LivingPaymentConfirmOrderBillItemBean createFromParcel(Parcel source) {
            return new LivingPaymentConfirmOrderBillItemBean(source);
        }

        @Override
        public LivingPaymentConfirmOrderBillItemBean[] newArray(int size) {
            return new LivingPaymentConfirmOrderBillItemBean[size];
        }
    };
}
