/*
 * The order summary returned by the create-order call: order id and number, total, bill items and
 * available pay types. It is Parcelable so it can travel in an Intent or Bundle. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class LivingPaymentConfirmOrderBean implements Parcelable {
    private String orderId;
    private String orderNo;
    private String totalPrice;
    /**
     * Each element must be Parcelable through its own CREATOR, which the parcel constructor uses
     * to rebuild the list.
     */
    private List<LivingPaymentConfirmOrderBillItemBean> payItem;
    /**
     * Pay types as strings, written and read with the string-list parcel calls.
     */
    private List<String> payType;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<LivingPaymentConfirmOrderBillItemBean> getPayItem() {
        return payItem;
    }

    public List<String> getPayType() {
        return payType;
    }

    /**
     * Leaves every field null.
     */
    public LivingPaymentConfirmOrderBean() {
    }

    /**
     * The read order must match writeToParcel: orderId, orderNo, totalPrice, payItem, payType. A
     * new field must be added at the same position in both methods, or later values are read into
     * the wrong fields.
     */
    protected LivingPaymentConfirmOrderBean(Parcel in) {
        orderId = in.readString();
        orderNo = in.readString();
        totalPrice = in.readString();
        // A null list written by writeTypedList is read back as null, not as an empty list.
        payItem = in.createTypedArrayList(LivingPaymentConfirmOrderBillItemBean.CREATOR);
        payType = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(totalPrice);
        dest.writeTypedList(payItem);
        dest.writeStringList(payType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<LivingPaymentConfirmOrderBean> CREATOR = new Creator<LivingPaymentConfirmOrderBean>() {
        @Override
        public LivingPaymentConfirmOrderBean createFromParcel(Parcel in) {
            return new LivingPaymentConfirmOrderBean(in);
        }

        @Override
        public LivingPaymentConfirmOrderBean[] newArray(int size) {
            return new LivingPaymentConfirmOrderBean[size];
        }
    };
}
