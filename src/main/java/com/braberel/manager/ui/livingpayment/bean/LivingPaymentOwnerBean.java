/*
 * One owner or payer of a room. Server values are read-only; the checked flag is the one mutable
 * field and marks the selected payer. It is Serializable, so it can be put in an Intent extra
 * together with its checked state.
 */
package com.braberel.manager.ui.livingpayment.bean;

import java.io.Serializable;

public class LivingPaymentOwnerBean implements Serializable {
    private String id;
    private String userName;
    private String mobileNum;
    private String userType;
    private String isPayment;
    /**
     * Local selection state. Its setter only stores the value and does not uncheck other owners.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsPayment() {
        return isPayment;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
