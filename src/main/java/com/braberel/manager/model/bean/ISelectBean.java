/*
 * Holds a single selection flag, which is false until setSelect changes it.
 */
package com.braberel.manager.model.bean;

public class ISelectBean {
    private boolean isSelect;
    public ISelectBean() {
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
