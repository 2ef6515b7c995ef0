/*
 * Wraps a single String name in a Serializable holder with a getter and setter.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 图片（name 为图片地址或文件路径） */
public class ImageBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
