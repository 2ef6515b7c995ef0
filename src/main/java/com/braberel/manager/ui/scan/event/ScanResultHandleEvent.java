/*
 * An immutable event holding only the result code, fixed at construction and read through
 * getResultCode.
 */
package com.braberel.manager.ui.scan.event;

/**
 * 扫码结果处理完毕后发到 RxBus 的结果码（0 成功，16/17/18/19/32 等为各类失败或需继续扫描）
 */
public class ScanResultHandleEvent {
    private final int resultCode;

    public ScanResultHandleEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
