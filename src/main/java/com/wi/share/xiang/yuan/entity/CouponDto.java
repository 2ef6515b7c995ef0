package com.wi.share.xiang.yuan.entity;

/** 优惠券 */
public class CouponDto {
}
