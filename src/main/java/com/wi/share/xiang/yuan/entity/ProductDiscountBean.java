package com.wi.share.xiang.yuan.entity;

/** 商品折扣 */
public class ProductDiscountBean {
}
