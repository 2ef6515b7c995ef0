/*
 * One callback receives the scanned text; it returns nothing, so any outcome must be reported
 * elsewhere.
 */
package com.braberel.manager.ui.scan.utils;

/**
 * 扫码内容的处理器
 */
public interface IScanResultHandler {
    void handle(String result);
}
