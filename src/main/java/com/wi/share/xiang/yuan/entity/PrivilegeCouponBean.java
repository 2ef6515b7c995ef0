package com.wi.share.xiang.yuan.entity;

/** 权益卡 */
public class PrivilegeCouponBean {
}
