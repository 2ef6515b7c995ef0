/*
 * Holds the result of a decoration entry: a record id and a decorating flag, which stays false
 * until set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 装修登记结果：decorating 表示该房号已在装修中，id 为装修记录 */
public class DecorationBaseInputBean implements Serializable {
    private String id;
    private boolean decorating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDecorating() {
        return decorating;
    }

    public void setDecorating(boolean decorating) {
        this.decorating = decorating;
    }
}
