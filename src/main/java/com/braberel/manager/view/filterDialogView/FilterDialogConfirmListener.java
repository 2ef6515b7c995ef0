/*
 * No-argument callback for a filter dialog's confirm action.
 */
package com.braberel.manager.view.filterDialogView;

/** 筛选框点击确定 */
public interface FilterDialogConfirmListener {
    void confirm();
}
