/*
 * Maps the device status codes 0, 1 and 2 to their display text.
 */
package com.braberel.manager.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备状态选择列表
 *
 */

public class DeviceStatusEnum {
    @DEVICE_STATUS
    private       int   statusID;

    public static final int DISABLE = 0;

    public static final int INUSER = 1;


    public static final int SCRAP = 2;

    /**
     * SOURCE retention keeps this marker out of class files; it only documents which ints the
     * status parameters expect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DEVICE_STATUS {}

    public int getStatusID() {
        return statusID;
    }

    /**
     * Codes other than the three constants fall through the switch and return an empty string.
     */
    public static String getStatusValue(@DEVICE_STATUS int statuseID) {

        String statuseValue="";
        switch (statuseID){
            case INUSER:
                statuseValue="在用";
                break;
            case DISABLE:
                statuseValue="停用";
                break;
            case SCRAP:
                statuseValue="已报废";
                break;
        }
        return statuseValue;
    }
}
