/*
 * Lets any item supply the text a picker shows for it.
 */
package com.braberel.manager.view.pickerDialog;

/** 可在选择框中显示的项：返回显示文字 */
public interface IPickerDisplayColumn {
    String getDisplayColumn();
}
