/*
 * One period line of a confirmed order, a period and its total as strings. It is Parcelable with a
 * matching read and write order, so it can travel inside the parent order's parcel.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingPaymentConfirmOrderBillDetailBean implements Parcelable {
    private String billPeriod;
    private String totalPrice;

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public LivingPaymentConfirmOrderBillDetailBean() {
    }

    /**
     * Reads billPeriod then totalPrice, the same order writeToParcel uses. Swapping either side
     * would swap the two values silently, since both are strings.
     */
    protected LivingPaymentConfirmOrderBillDetailBean(Parcel in) {
        billPeriod = in.readString();
        totalPrice = in.readString();
    }

    /**
     * Writes billPeriod then totalPrice, matching the order the parcel constructor reads them in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billPeriod);
        dest.writeString(totalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LivingPaymentConfirmOrderBillDetailBean> CREATOR = new Creator<LivingPaymentConfirmOrderBillDetailBean>() {
        @Override
        public LivingPaymentConfirmOrderBillDetailBean createFromParcel(Parcel in) {
            return new LivingPaymentConfirmOrderBillDetailBean(in);
        }

        @Override
        public LivingPaymentConfirmOrderBillDetailBean[] newArray(int size) {
            return new LivingPaymentConfirmOrderBillDetailBean[size];
        }
    };
}
