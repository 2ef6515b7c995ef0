/*
 * Parcelable carrier for a payment: the order number, total price and QR code as strings, plus
 * nested payer and paying beans. Both nested beans are written with writeParcelable, which records
 * their class name, and read back with readParcelable using each bean's class loader. A null
 * nested bean comes back as null. The field order in writeToParcel and the Parcel constructor must
 * match.
 */
package com.braberel.manager.ui.livingpayment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingPaymentPayInfoBean implements Parcelable {

    private String orderNo;
    /**
     * Kept as a string, so no arithmetic or rounding happens in this bean.
     */
    private String totalPrice;
    private String qrcode;
    private LivingPaymentPayerBean payerBean;
    private LivingPaymentPayingBean payingBean;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public LivingPaymentPayerBean getPayerBean() {
        return payerBean;
    }

    public void setPayerBean(LivingPaymentPayerBean payerBean) {
        this.payerBean = payerBean;
    }

    public LivingPaymentPayingBean getPayingBean() {
        return payingBean;
    }

    public void setPayingBean(LivingPaymentPayingBean payingBean) {
        this.payingBean = payingBean;
    }

    public LivingPaymentPayInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeString(this.totalPrice);
        dest.writeString(this.qrcode);
        // The flags are passed on so the nested beans are written in the same context as this one.
        dest.writeParcelable(this.payerBean, flags);
        dest.writeParcelable(this.payingBean, flags);
    }

    protected LivingPaymentPayInfoBean(Parcel in) {
        this.orderNo = in.readString();
        this.totalPrice = in.readString();
        this.qrcode = in.readString();
        // The class loader lets the framework resolve the nested bean's class when the recorded
        // name is read back.
        this.payerBean = in.readParcelable(LivingPaymentPayerBean.class.getClassLoader());
        this.payingBean = in.readParcelable(LivingPaymentPayingBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LivingPaymentPayInfoBean> CREATOR = new Parcelable.Creator<LivingPaymentPayInfoBean>() {
        @Override
        public LivingPaymentPayInfoBean createFromParcel(Parcel source) {
            return new LivingPaymentPayInfoBean(source);
        }

        @Override
        public LivingPaymentPayInfoBean[] newArray(int size) {
            return new LivingPaymentPayInfoBean[size];
        }
    };
}
