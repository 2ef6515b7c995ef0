/*
 * Holds one order type with a name, type and subject type, plus an optional nested list of
 * SubOrderTypeBean children.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 报事类型（DBFlow 表 OrderTypeBean）；threeSubjectInfo 为其子类型（不是表中的列） */
public class OrderTypeBean implements Serializable {
    private String name;
    private String orderType;
    private String subjectType;

    /**
     * Held as given and may be null when no children were set; callers must check before
     * iterating.
     */
    private List<SubOrderTypeBean> threeSubjectInfo;

    public List<SubOrderTypeBean> getThreeSubjectInfo() {
        return threeSubjectInfo;
    }

    public void setThreeSubjectInfo(List<SubOrderTypeBean> threeSubjectInfo) {
        this.threeSubjectInfo = threeSubjectInfo;
    }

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
}
