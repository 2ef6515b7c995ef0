/*
 * Maps the integer status of a pickup code to a display label and a colour resource, and create
 * turns a raw code into one of the four constants.
 */
package com.braberel.manager.ui.pickup.constant;

import com.braberel.manager.R;

public enum QRCodeStatus {

    /**
     * INVALID is the result for any code that create does not recognise.
     */
    INVALID(-1, "", R.color.text_hint),
    TO_USE(0, "待使用", R.color.pickup_to_use),
    USED(1, "已使用", R.color.text_hint),
    OBSOLETE(2, "已作废", R.color.text_hint);

    private int value;

    private String text;

    private int color;

    QRCodeStatus(int value, String text, int color) {
        this.value = value;
        this.text = text;
        this.color = color;
    }

    public int getValue(){
        return value;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    /**
     * The switch matches on literals and does not read the value field, so the cases must be kept
     * in step with the constructor arguments. For example, 1 gives USED, while 7 or -1 gives
     * INVALID.
     */
    public static QRCodeStatus create(int status) {
        QRCodeStatus result = INVALID;
        switch (status) {
            case 0:
                result = TO_USE;
                break;
            case 1:
                result = USED;
                break;
            case 2:
                result = OBSOLETE;
                break;
        }
        return result;
    }
}
