/*
 * Plain data holder for a room's yearly payment options: whether a recharge activity exists, that
 * activity's id, the room address and the list of first-level selection beans. It is not
 * Parcelable, so it cannot be passed through a Bundle the way the other payment beans can.
 */
package com.braberel.manager.ui.livingpayment.bean;

import java.util.List;

public class LivingPaymentYearBean {

    private boolean hasActivity;
    private String rechargeActivityId;
    private String roomAddress;
    private List<LivingPaymentFirstSelectBean> yearPayment;

    /**
     * The field is a primitive but the accessors use Boolean. The getter autoboxes, and passing
     * null to the setter throws NullPointerException when it is unboxed.
     */
    public Boolean getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(Boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public String getRechargeActivityId() {
        return rechargeActivityId;
    }

    public void setRechargeActivityId(String rechargeActivityId) {
        this.rechargeActivityId = rechargeActivityId;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public List<LivingPaymentFirstSelectBean> getYearPayment() {
        return yearPayment;
    }

    public void setYearPayment(List<LivingPaymentFirstSelectBean> yearPayment) {
        this.yearPayment = yearPayment;
    }

}
