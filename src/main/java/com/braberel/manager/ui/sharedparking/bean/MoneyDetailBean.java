/*
 * Fee breakdown of a shared-parking order: the total amount, the pay and order status, and the
 * list of per-period items. It is Parcelable so it can pass between Android components. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, and the item
 * list travels through MoneyDetailItemBean's own CREATOR.
 */
package com.braberel.manager.ui.sharedparking.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class MoneyDetailBean implements Parcelable {
    private String amount;
    private String isPay;
    private String orderStatus;
    private List<MoneyDetailItemBean> details;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<MoneyDetailItemBean> getDetails() {
        return details;
    }

    public void setDetails(List<MoneyDetailItemBean> details) {
        this.details = details;
    }

    public MoneyDetailBean() {
    }

    /**
     * The reads must match writeToParcel's order, which is three strings and then the typed list.
     * Swapping any two would put values into the wrong fields.
     */
    protected MoneyDetailBean(Parcel in) {
        amount = in.readString();
        isPay = in.readString();
        orderStatus = in.readString();
        details = in.createTypedArrayList(MoneyDetailItemBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(isPay);
        dest.writeString(orderStatus);
        // On a null list, writeTypedList writes a -1 marker and createTypedArrayList turns it back
        // into null, so an absent list stays null after the round trip.
        dest.writeTypedList(details);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MoneyDetailBean> CREATOR = new Creator<MoneyDetailBean>() {
        @Override
        public MoneyDetailBean createFromParcel(Parcel in) {
            return new MoneyDetailBean(in);
        }

        @Override
        public MoneyDetailBean[] newArray(int size) {
            return new MoneyDetailBean[size];
        }
    };
}
