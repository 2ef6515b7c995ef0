/*
 * Receives the chosen sort position and its value on confirm.
 */
package com.braberel.manager.view.newFilterDialogView;

/** 排序确定：选中位置与排序值 */
public interface NewSortConfirmCallback {
    void onSortConfirm(int position, String value);
}
