/*
 * Single callback with no arguments; completion carries no data.
 */
package com.braberel.manager.ui.parameter;

/**
 * 离线设备库下载完成的回调
 */
public interface DownloadDbSuccessListener {
    void onSuccess();
}
