/*
 * Plain data holder for submitting an item-out pass: seven private fields (room, user, goods list
 * text, remark, pass id, user token, image paths), each with a getter and setter. A nested builder
 * collects the same seven values and copies them into a new body through the public setters in
 * build(). Nothing is validated, so any value never set stays null.
 */
package com.wi.share.xiang.yuan.entity.body;

import java.util.ArrayList;

/**
 * 出门条(提交)
 */
public class AddItemOutBody {
    // 房屋id
    private String roomId;
    // 用户id
    private String userId;
    // 物品清单
    private String goods;
    // 备注
    private String remark;
    // 出门条id
    private String goodsOutId;
    // 用户token
    private String userToken;
    // 图片路径
    private ArrayList<String> imageUrls;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodsOutId() {
        return goodsOutId;
    }

    public void setGoodsOutId(String goodsOutId) {
        this.goodsOutId = goodsOutId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Returns the stored list object itself, so a caller that adds to or clears it changes this
     * body's image list too.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Keeps the caller's list without copying it; later changes made through the caller's
     * reference show up here.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Fluent builder: each with method stores one value and returns the same builder so calls can
     * be chained, and values may be set in any order or skipped.
     */
    public static final class AddItemOutBodyBuilder {
        private String roomId;
        private String userId;
        private String goods;
        private String remark;
        private String goodsOutId;
        private String userToken;
        private ArrayList<String> imageUrls;

        /**
         * Private constructor, so a builder can only be obtained through anAddItemOutBody().
         */
        private AddItemOutBodyBuilder() {
        }

        public static AddItemOutBodyBuilder anAddItemOutBody() {
            return new AddItemOutBodyBuilder();
        }

        public AddItemOutBodyBuilder withRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public AddItemOutBodyBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public AddItemOutBodyBuilder withGoods(String goods) {
            this.goods = goods;
            return this;
        }

        public AddItemOutBodyBuilder withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public AddItemOutBodyBuilder withGoodsOutId(String goodsOutId) {
            this.goodsOutId = goodsOutId;
            return this;
        }

        public AddItemOutBodyBuilder withUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        /**
         * Stores the list reference as given; the built body ends up pointing at this same list.
         */
        public AddItemOutBodyBuilder withImageUrls(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        /**
         * Each call makes a fresh body from the builder's current values, so one builder can
         * produce several bodies, but they all share the same imageUrls list object.
         */
        public AddItemOutBody build() {
            AddItemOutBody addItemOutBody = new AddItemOutBody();
            addItemOutBody.setRoomId(roomId);
            addItemOutBody.setUserId(userId);
            addItemOutBody.setGoods(goods);
            addItemOutBody.setRemark(remark);
            addItemOutBody.setGoodsOutId(goodsOutId);
            addItemOutBody.setUserToken(userToken);
            addItemOutBody.setImageUrls(imageUrls);
            return addItemOutBody;
        }
    }
}
