/*
 * Holds one borrowing order: its id and status, planned return and lend-out times, timeout text,
 * the borrower's name and room address, and a list of borrowed goods lines. Each goods line is the
 * nested UQItemBorrowingObjectBean, with a goods id, name, count lent and count not yet returned.
 * Both classes go through an Android Parcel. The outer writeToParcel writes the goods list with
 * writeTypedList, which calls each nested bean's writeToParcel. The outer Parcel constructor
 * rebuilds that list through the nested CREATOR. In both classes, values are written and read in
 * one fixed order, which the writer and the reader must keep in step.
 */
package com.braberel.manager.ui.universalqrcode.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UQItemBorrowingBean implements Parcelable {


    private String orderId;
    private String lendStatus;
    /**
     * Sits between the status and time strings, and stays at that position in both the writer and
     * the reader.
     */
    private List<UQItemBorrowingObjectBean> orderGoodsList;
    private String planReturnTime;
    private String lendOutTime;
    /**
     * Held as text rather than a boolean, so any check on it compares strings.
     */
    private String isTimeOut;
    private String timeOutString;
    private String lendUserName;
    private String lendUserRoomAddress;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLendStatus() {
        return lendStatus;
    }

    public void setLendStatus(String lendStatus) {
        this.lendStatus = lendStatus;
    }

    public List<UQItemBorrowingObjectBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<UQItemBorrowingObjectBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public String getPlanReturnTime() {
        return planReturnTime;
    }

    public void setPlanReturnTime(String planReturnTime) {
        this.planReturnTime = planReturnTime;
    }

    public String getLendOutTime() {
        return lendOutTime;
    }

    public void setLendOutTime(String lendOutTime) {
        this.lendOutTime = lendOutTime;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getTimeOutString() {
        return timeOutString;
    }

    public void setTimeOutString(String timeOutString) {
        this.timeOutString = timeOutString;
    }

    public String getLendUserName() {
        return lendUserName;
    }

    public void setLendUserName(String lendUserName) {
        this.lendUserName = lendUserName;
    }

    public String getLendUserRoomAddress() {
        return lendUserRoomAddress;
    }

    public void setLendUserRoomAddress(String lendUserRoomAddress) {
        this.lendUserRoomAddress = lendUserRoomAddress;
    }

    /**
     * Leaves every field null; a null goods list is written as count -1 and read back as null.
     */
    public UQItemBorrowingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.lendStatus);
        // The list is written between two strings; if the reader did not take it at the same spot,
        // every later string would be read from the wrong place.
        dest.writeTypedList(this.orderGoodsList);
        dest.writeString(this.planReturnTime);
        dest.writeString(this.lendOutTime);
        dest.writeString(this.isTimeOut);
        dest.writeString(this.timeOutString);
        dest.writeString(this.lendUserName);
        dest.writeString(this.lendUserRoomAddress);
    }

    protected UQItemBorrowingBean(Parcel in) {
        this.orderId = in.readString();
        this.lendStatus = in.readString();
        // Uses the nested class's CREATOR, so each element is rebuilt by
        // UQItemBorrowingObjectBean's Parcel constructor.
        this.orderGoodsList = in.createTypedArrayList(UQItemBorrowingObjectBean.CREATOR);
        this.planReturnTime = in.readString();
        this.lendOutTime = in.readString();
        this.isTimeOut = in.readString();
        this.timeOutString = in.readString();
        this.lendUserName = in.readString();
        this.lendUserRoomAddress = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the bean; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UQItemBorrowingBean> CREATOR = new Parcelable.Creator<UQItemBorrowingBean>() {
        @Override
        public UQItemBorrowingBean createFromParcel(Parcel source) {
            return new UQItemBorrowingBean(source);
        }

        @Override
        public UQItemBorrowingBean[] newArray(int size) {
            return new UQItemBorrowingBean[size];
        }
    };

    /**
     * Static, so CREATOR can build instances without an enclosing order object.
     */
    public static class UQItemBorrowingObjectBean implements Parcelable {

        private String goodsId;
        private String goodsName;
        /**
         * Both counts are kept as strings, so any arithmetic or comparison on them must parse them
         * first and deal with null or non-numeric text.
         */
        private String lendNum;
        private String noReturnNum;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getLendNum() {
            return lendNum;
        }

        public void setLendNum(String lendNum) {
            this.lendNum = lendNum;
        }

        public String getNoReturnNum() {
            return noReturnNum;
        }

        public void setNoReturnNum(String noReturnNum) {
            this.noReturnNum = noReturnNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the nested Parcel constructor: id, name, lent count, unreturned
            // count.
            dest.writeString(this.goodsId);
            dest.writeString(this.goodsName);
            dest.writeString(this.lendNum);
            dest.writeString(this.noReturnNum);
        }

        /**
         * Leaves all four fields null, and null strings survive a parcel round trip.
         */
        public UQItemBorrowingObjectBean() {
        }

        protected UQItemBorrowingObjectBean(Parcel in) {
            this.goodsId = in.readString();
            this.goodsName = in.readString();
            this.lendNum = in.readString();
            this.noReturnNum = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each goods line.
         */
        public static final Parcelable.Creator<UQItemBorrowingObjectBean> CREATOR = new Parcelable.Creator<UQItemBorrowingObjectBean>() {
            @Override
            public UQItemBorrowingObjectBean createFromParcel(Parcel source) {
                return new UQItemBorrowingObjectBean(source);
            }

            @Override
            public UQItemBorrowingObjectBean[] newArray(int size) {
                return new UQItemBorrowingObjectBean[size];
            }
        };
    }
}
