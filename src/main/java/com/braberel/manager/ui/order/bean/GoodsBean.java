/*
 * Carries one goods line of an order, with name, quantity and price as Strings, and can travel in
 * an Intent or Bundle as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, name, number, price, because a Parcel is read back by position.
 * CREATOR is what Android uses to rebuild it.
 */
package com.braberel.manager.ui.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 工单中的商品 */
public class GoodsBean implements Parcelable {
    private String goodsName;
    private String goodsNum;
    private String goodsPrice;

    public GoodsBean() {
    }

    protected GoodsBean(Parcel in) {
        goodsName = in.readString();
        goodsNum = in.readString();
        goodsPrice = in.readString();
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    @Override
    public int describeContents() {
        // 0, as no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsName);
        dest.writeString(goodsNum);
        dest.writeString(goodsPrice);
    }

    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            // Returns an array of nulls; Android fills it when reading a parcelled array.
            return new GoodsBean[size];
        }
    };
}
