/*
 * Called with the active condition bean when input is submitted.
 */
package com.braberel.manager.view.conditionInputView;

/** 按当前条件提交输入 */
public interface OnEditorListener {
    void editor(ConditionPopBean bean);
}
