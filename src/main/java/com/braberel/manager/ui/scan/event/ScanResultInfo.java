/*
 * An immutable pair of an int type and the raw scanned string; both are fixed at construction and
 * cannot change afterwards.
 */
package com.braberel.manager.ui.scan.event;

/**
 * 交由扫码页处理的原始扫码内容（积分 JF:、垃圾分类 roomId=）
 */
public class ScanResultInfo {
    private final int type;
    private final String result;

    public ScanResultInfo(int type, String result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public String getResult() {
        return result;
    }
}
