/*
 * Holds the database name and schema version as constants.
 */
package com.wi.share.xiang.yuan.entity;

/**
 * 设施设备离线数据库（DBFlow 数据库定义）；文件名由 FacilityDeviceOfflineHelper 按用户另行指定
 */
public class FacilityDeviceDb {
    public static final String NAME = "FacilityDeviceDb";
    public static final int VERSION = 1;
}
