/*
 * Deposit record with a freeze number, freeze time, amount and fee name, all kept as strings
 * exactly as received.
 */
package com.wi.share.xiang.yuan.entity;

/** 装修保证金记录 */
public class EarnestRecordInfoDto {
    private String freezeNo;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String freezeTime;
    /**
     * The amount is a string, so no rounding or number parsing happens here. Code that computes
     * with it must parse it first.
     */
    private String earnestMoney;
    private String furnishFeeName;

    public String getFreezeNo() {
        return freezeNo;
    }

    public void setFreezeNo(String freezeNo) {
        this.freezeNo = freezeNo;
    }

    public String getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(String freezeTime) {
        this.freezeTime = freezeTime;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    public String getFurnishFeeName() {
        return furnishFeeName;
    }

    public void setFurnishFeeName(String furnishFeeName) {
        this.furnishFeeName = furnishFeeName;
    }

}
