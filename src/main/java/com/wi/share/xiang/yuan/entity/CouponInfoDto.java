package com.wi.share.xiang.yuan.entity;

/** 优惠券统计 */
public class CouponInfoDto {
}
