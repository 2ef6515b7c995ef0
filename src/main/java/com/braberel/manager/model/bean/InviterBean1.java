/*
 * Wraps one String name in a Serializable holder with a getter and setter.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 邀约人 */
public class InviterBean1 implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
