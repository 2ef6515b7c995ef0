/*
 * Receives three string values when a filter is confirmed.
 */
package com.braberel.manager.view.newFilterDialogView;

/** 筛选确定：三组选项的值 */
public interface FilterConfirmCallback {
    void confirmCallback(String first, String second, String third);
}
