/*
 * No-argument callback for cancelling the phone keyboard.
 */
package com.braberel.manager.view.telkeyboard;

/** 电话键盘取消 */
public interface OnTelCancelListener {
    void cancel();
}
