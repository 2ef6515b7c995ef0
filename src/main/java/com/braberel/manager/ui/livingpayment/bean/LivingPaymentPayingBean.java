/*
 * The pay request a screen carries before paying: invoice title, order id and pay type code. It is
 * Parcelable with a matching read and write order, so it can travel in an Intent.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingPaymentPayingBean implements Parcelable {
    private String invoiceTitle;
    private String orderId;
    /**
     * An int code, matching the payType values the pay call accepts. It is read and written with
     * readInt and writeInt, so it is never null.
     */
    private int payType;

    /**
     * Sets all three fields. The no-argument constructor instead leaves the strings null and
     * payType 0.
     */
    public LivingPaymentPayingBean(String invoiceTitle, String orderId, int payType) {
        this.invoiceTitle = invoiceTitle;
        this.orderId = orderId;
        this.payType = payType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayType() {
        return payType;
    }

    public LivingPaymentPayingBean() {
    }

    /**
     * Reads invoiceTitle, orderId, then payType, the order writeToParcel uses. Changing either
     * side alone shifts the values.
     */
    protected LivingPaymentPayingBean(Parcel in) {
        invoiceTitle = in.readString();
        orderId = in.readString();
        payType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceTitle);
        dest.writeString(orderId);
        dest.writeInt(payType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LivingPaymentPayingBean> CREATOR = new Creator<LivingPaymentPayingBean>() {
        @Override
        public LivingPaymentPayingBean createFromParcel(Parcel in) {
            return new LivingPaymentPayingBean(in);
        }

        @Override
        public LivingPaymentPayingBean[] newArray(int size) {
            return new LivingPaymentPayingBean[size];
        }
    };
}
