/*
 * Holds one goods line of a business order as strings: name, picture, quantity, price and SKU
 * properties, each with a plain getter and setter; no value is checked or converted.
 */
package com.braberel.manager.ui.businessorder.bean;

import java.io.Serializable;

/**
 * Serializable so that a BusinessOrderListItemBean, which keeps a list of these, can be serialized
 * whole.
 */
public class BusinessOrderGoodBean implements Serializable {
    private String goodsName;
    private String goodsPic;
    private String goodsNum;
    private String goodsPrice;
    private String skuProperties;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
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

    public String getSkuProperties() {
        return skuProperties;
    }

    public void setSkuProperties(String skuProperties) {
        this.skuProperties = skuProperties;
    }
}
