/*
 * Holds one courier entry: name, number and a shortPin key, stored as given with no derived values
 * or validation.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 快递公司；shortPin 为拼音首字母 */
public class ExpressBean implements Serializable {
    private String name;
    private String number;
    /**
     * Only stored; nothing here sorts or searches by it.
     */
    private String shortPin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getShortPin() {
        return shortPin;
    }

    public void setShortPin(String shortPin) {
        this.shortPin = shortPin;
    }
}
