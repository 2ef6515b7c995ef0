/*
 * Represents one donated item, mutable and Serializable, so it can go into a Bundle on its own or
 * inside a DonateListBean. The only constructor takes every field.
 */
package com.braberel.manager.ui.donate.bean;

import java.io.Serializable;

/** One donated item; type 0 money, 1 goods, 2 other (the radio index). */
public class Donate implements Serializable {
    private String resName;
    /**
     * Not checked here: a value outside 0 to 2 is stored and sent as given.
     */
    private int type;
    private String unit;
    /**
     * Whole numbers only: fractional quantities cannot be held, and counts past Integer.MAX_VALUE
     * overflow before they get here.
     */
    private int amount;
    private String remark;

    public Donate(String resName, int type, String unit, int amount, String remark) {
        this.resName = resName;
        this.type = type;
        this.unit = unit;
        this.amount = amount;
        this.remark = remark;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
