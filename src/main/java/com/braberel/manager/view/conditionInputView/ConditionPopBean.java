/*
 * Serializable value object for one search condition. Its fields are set only through the
 * constructors and read only through getters.
 */
package com.braberel.manager.view.conditionInputView;

import android.text.InputType;

import java.io.Serializable;

/** 搜索条件：名称、类型、输入提示与输入法类型 */
public class ConditionPopBean implements Serializable {
    private String name;
    private int type;
    private String hint;
    /**
     * Stays plain text when the three-argument constructor is used; only the four-argument
     * constructor replaces it.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public ConditionPopBean(String name, int type, String hint) {
        this.name = name;
        this.type = type;
        this.hint = hint;
    }

    public ConditionPopBean(String name, int type, String hint, int inputType) {
        this(name, type, hint);
        this.inputType = inputType;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getHint() {
        return hint;
    }

    public int getInputType() {
        return inputType;
    }
}
