package com.wi.share.xiang.yuan.entity;

/** 扫码扣分结果 */
public class ScanCodeMinusPointsDto {
}
