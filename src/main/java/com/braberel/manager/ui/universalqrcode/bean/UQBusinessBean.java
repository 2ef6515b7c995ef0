/*
 * Gathers one user's identity strings together with five lists of related records, and lets the
 * whole group pass through an Android Parcel. The three list types defined in this package, plus
 * the activity list, are written as typed lists through each element type's own CREATOR. The
 * express list goes through the generic writeList and readList, which record each element's type
 * and need a class loader when reading. Every value is written and read in one fixed order, lists
 * first and then the five strings, so the writer and the Parcel constructor must change together.
 */
package com.braberel.manager.ui.universalqrcode.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.braberel.manager.model.bean.UserExpressBean;

import java.util.ArrayList;
import java.util.List;

public class UQBusinessBean implements Parcelable {

    private List<UQActivityBean> activityList;
    private List<UserExpressBean> expressList;
    private List<UQDepositBean> depositList;
    private List<UQItemOutBean> goodsOutList;
    /**
     * Reached through getGoodsList and setGoodsList, whose names leave out "Lend".
     */
    private List<UQItemBorrowingBean> goodsLendList;
    private String userToken;
    private String roomId;
    private String roomAddress;
    private String userName;
    private String userId;

    public List<UQActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<UQActivityBean> activityList) {
        this.activityList = activityList;
    }

    public List<UserExpressBean> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<UserExpressBean> expressList) {
        this.expressList = expressList;
    }

    public List<UQDepositBean> getDepositList() {
        return depositList;
    }

    public void setDepositList(List<UQDepositBean> depositList) {
        this.depositList = depositList;
    }

    public List<UQItemOutBean> getGoodsOutList() {
        return goodsOutList;
    }

    public void setGoodsOutList(List<UQItemOutBean> goodsOutList) {
        this.goodsOutList = goodsOutList;
    }

    /**
     * Returns goodsLendList, the borrowing records.
     */
    public List<UQItemBorrowingBean> getGoodsList() {
        return goodsLendList;
    }

    public void setGoodsList(List<UQItemBorrowingBean> goodsList) {
        this.goodsLendList = goodsList;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public void setRoomAddress(String roomAddress) {
        this.roomAddress = roomAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UQBusinessBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own fields without class names; a
        // null list is written as count -1 and read back as null.
        dest.writeTypedList(this.activityList);
        // writeList stores each element through Parcel.writeValue, so UserExpressBean must be a
        // type writeValue supports, or writing throws.
        dest.writeList(this.expressList);
        dest.writeTypedList(this.depositList);
        dest.writeTypedList(this.goodsOutList);
        dest.writeTypedList(this.goodsLendList);
        // The five strings follow the five lists; the constructor reads them in this same order.
        dest.writeString(this.userToken);
        dest.writeString(this.roomId);
        dest.writeString(this.roomAddress);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
    }

    protected UQBusinessBean(Parcel in) {
        this.activityList = in.createTypedArrayList(UQActivityBean.CREATOR);
        // readList adds into an existing list, so one is created first; a null expressList
        // therefore comes back empty, not null.
        this.expressList = new ArrayList<UserExpressBean>();
        // The class loader lets the Parcel find the UserExpressBean class while reading each
        // element.
        in.readList(this.expressList, UserExpressBean.class.getClassLoader());
        this.depositList = in.createTypedArrayList(UQDepositBean.CREATOR);
        this.goodsOutList = in.createTypedArrayList(UQItemOutBean.CREATOR);
        this.goodsLendList = in.createTypedArrayList(UQItemBorrowingBean.CREATOR);
        this.userToken = in.readString();
        this.roomId = in.readString();
        this.roomAddress = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android looks up this static field to rebuild the bean; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UQBusinessBean> CREATOR = new Parcelable.Creator<UQBusinessBean>() {
        @Override
        public UQBusinessBean createFromParcel(Parcel source) {
            return new UQBusinessBean(source);
        }

        @Override
        public UQBusinessBean[] newArray(int size) {
            return new UQBusinessBean[size];
        }
    };
}
