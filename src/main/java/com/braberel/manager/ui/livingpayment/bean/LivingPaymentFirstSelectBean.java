/*
 * One year line of a bill selection. year, total and totalPrice are only read. selectNum,
 * selectPrice and selected have setters, so they hold the user's current choice for that year. The
 * setters only store values and keep no link between the selection fields and the totals.
 */
package com.braberel.manager.ui.livingpayment.bean;

public class LivingPaymentFirstSelectBean {
    private String year;
    /**
     * A count held as an int, while all the prices in this class are strings.
     */
    private int total;
    private String totalPrice;
    private int selectNum;
    private String selectPrice;
    private boolean selected;

    public String getYear() {
        return year;
    }

    public int getTotal() {
        return total;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(String selectPrice) {
        this.selectPrice = selectPrice;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
