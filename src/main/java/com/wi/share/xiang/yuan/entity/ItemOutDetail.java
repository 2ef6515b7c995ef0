package com.wi.share.xiang.yuan.entity;

/** 物品出门详情 */
public class ItemOutDetail {
}
