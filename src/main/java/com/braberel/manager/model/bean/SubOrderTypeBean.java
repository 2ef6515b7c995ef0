/*
 * Describes a sub order type with four String fields, each stored and returned unchanged by its
 * getter and setter and null until set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 报事子类型（DBFlow 表 SubOrderTypeBean）；supOrderType 为所属类型 */
public class SubOrderTypeBean implements Serializable {
    private String name;
    private String orderType;
    private String subjectType;
    /**
     * The parent is linked by value only, so grouping sub types by parent means comparing this
     * string; nothing here checks that the parent exists.
     */
    private String supOrderType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getSupOrderType() {
        return supOrderType;
    }

    public void setSupOrderType(String supOrderType) {
        this.supOrderType = supOrderType;
    }
}
