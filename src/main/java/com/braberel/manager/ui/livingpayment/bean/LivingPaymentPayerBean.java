/*
 * Parcelable payer details: id, name, identity, phone and a contact flag. The flag goes into the
 * parcel as a single byte between the identity and the phone, so the constructor must read it at
 * that same position. Every field is read in exactly the order it was written.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingPaymentPayerBean implements Parcelable {

    private String payerId;
    private String payerName;
    private String payerIdentity;
    /**
     * Because the name starts with is, the accessors are isContact and setContact; the setter's
     * parameter drops the prefix.
     */
    private boolean isContact;
    private String payerPhone;

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerIdentity() {
        return payerIdentity;
    }

    public void setPayerIdentity(String payerIdentity) {
        this.payerIdentity = payerIdentity;
    }

    public boolean isContact() {
        return isContact;
    }

    public void setContact(boolean contact) {
        isContact = contact;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public LivingPaymentPayerBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payerId);
        dest.writeString(this.payerName);
        dest.writeString(this.payerIdentity);
        // Writes 1 for true and 0 for false, since a plain byte is used for the boolean.
        dest.writeByte(this.isContact ? (byte) 1 : (byte) 0);
        dest.writeString(this.payerPhone);
    }

    protected LivingPaymentPayerBean(Parcel in) {
        this.payerId = in.readString();
        this.payerName = in.readString();
        this.payerIdentity = in.readString();
        // Any non-zero byte reads back as true, so only 0 gives false.
        this.isContact = in.readByte() != 0;
        this.payerPhone = in.readString();
    }

    public static final Parcelable.Creator<LivingPaymentPayerBean> CREATOR = new Parcelable.Creator<LivingPaymentPayerBean>() {
        @Override
        public LivingPaymentPayerBean createFromParcel(Parcel source) {
            return new LivingPaymentPayerBean(source);
        }

        @Override
        public LivingPaymentPayerBean[] newArray(int size) {
            return new LivingPaymentPayerBean[size];
        }
    };
}
