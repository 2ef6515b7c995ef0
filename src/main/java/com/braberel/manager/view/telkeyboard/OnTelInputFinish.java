/*
 * No-argument callback for when phone number entry completes.
 */
package com.braberel.manager.view.telkeyboard;

/** 电话号码输入完成 */
public interface OnTelInputFinish {
    void inputFinish();
}
