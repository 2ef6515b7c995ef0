/*
 * Pairs a display name with an integer type for one popup menu entry. It exposes only a
 * constructor and getters.
 */
package com.braberel.manager.view.normalPopupWindow;

/** 弹出菜单项：名称与类型 */
public class NormalPopupWindowBaseBean {
    private String name;
    private int type;

    public NormalPopupWindowBaseBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
