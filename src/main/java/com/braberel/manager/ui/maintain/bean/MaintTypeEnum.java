/*
 * Integer codes for how a maintenance job is identified (Bluetooth, non-Bluetooth, QR code), with
 * a lookup that turns a code into its display label.
 */
package com.braberel.manager.ui.maintain.bean;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaintTypeEnum implements Serializable {

    public static final int BLE = 1;
    public static final int NOBLE = 2;
    public static final int QRCODE = 3;

    @IntDef({BLE, NOBLE, QRCODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{}

    private int typeID;

    public int getTypeID() {
        return typeID;
    }

    /**
     * Codes outside 1 to 3 return an empty label rather than failing.
     */
    public static String getTypeValue(int typeID){
        switch (typeID){
            case BLE:{
                return "蓝牙";
            }
            case NOBLE:{
                return "非蓝牙";
            }
            case QRCODE:
                return "二维码";
            default:{
                return "";
            }
        }
    }

}
