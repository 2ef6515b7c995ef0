/*
 * Receives the condition bean chosen in a popup list.
 */
package com.braberel.manager.view.conditionInputView;

/** 条件弹窗中选中了一项 */
public interface ConditionPopupWinClickCallBack {
    void itemClick(ConditionPopBean bean);
}
