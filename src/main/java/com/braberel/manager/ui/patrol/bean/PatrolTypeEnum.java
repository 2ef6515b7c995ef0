/*
 * Holds one patrol check-in type id and maps it to a display label, a localized status text, a
 * color resource and a serial-number caption. Any id other than BLE or QRCODE, including the unset
 * default 0, falls into the non-Bluetooth branch. The localized getters read strings through the
 * static context held by LMmanagerApplicaotion.
 */
package com.braberel.manager.ui.patrol.bean;

import androidx.annotation.IntDef;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 巡更打卡类型
 */

public class PatrolTypeEnum implements Serializable{

    /**
     * Lint checks that ints passed where TYPE is annotated are one of the three constants; with
     * SOURCE retention nothing is checked at runtime.
     */
    @IntDef({BLE, QRCODE, NOBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    public static final int BLE = 1; //蓝牙类型
    public static final int QRCODE = 2; //二维码的类型
    public static final int NOBLE = 3; //非蓝牙类型

    /**
     * Starts at 0, which matches no constant, so an unset instance reads as non-Bluetooth with
     * gray text.
     */
    private int typeID;

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getTypeValue() {
        if (typeID == BLE) {
            return "蓝牙";
        } else if (typeID == QRCODE) {
            return "二维码";
        }
        return "非蓝牙";
    }

    /**
     * 获取描述内容
     */
    public String getTypeDes() {
        if (typeID == QRCODE) {
            return LMmanagerApplicaotion.context.getString(R.string.qrcode_is_validated);
        } else if (typeID == BLE) {
            return LMmanagerApplicaotion.context.getString(R.string.bluetooth_is_connected);
        }
        return LMmanagerApplicaotion.context.getString(R.string.bluetooth_not_connected);
    }

    public int getTypeDesTextColor() {
        // Returns a color resource id, not a color value, so callers must resolve it; only NOBLE
        // or unknown ids get gray.
        if (typeID == QRCODE || typeID == BLE) {
            return R.color.text_green;
        }
        return R.color.text_gray;
    }

    /**
     * 获取编号标题
     */
    public String getTypeSerialNumberTitle() {
        // BLE and NOBLE share the Bluetooth caption; only QRCODE gets its own.
        if (typeID == QRCODE) {
            return LMmanagerApplicaotion.context.getString(R.string.qrcode_serial_number_colon);
        }
        return LMmanagerApplicaotion.context.getString(R.string.bluetooth_serial_number_colon);
    }

    /**
     * Same mapping as the no-argument getTypeValue, but for the given id; the typeID field is
     * ignored.
     */
    public String getTypeValue(@TYPE int typeid) {
        if (typeid == BLE) {
            return "蓝牙";
        } else if (typeid == QRCODE) {
            return "二维码";
        }
        return "非蓝牙";
    }
}
