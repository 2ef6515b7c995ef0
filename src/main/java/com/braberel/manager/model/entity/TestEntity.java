/*
 * A serializable holder of one string, jp, with a plain getter and setter.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 排序项：jp 为拼音首字母 */
public class TestEntity implements Serializable {
    private String jp;

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }
}
