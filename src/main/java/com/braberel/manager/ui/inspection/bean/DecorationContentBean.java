/*
 * An inspection content item plus the categoryId of the decoration phase it belongs to, matching
 * DecorationPhaseBean's categoryId.
 */
package com.braberel.manager.ui.inspection.bean;


/** 装修巡查阶段下的巡查内容（DBFlow 表 InspectionDecorationContent），按阶段 categoryId 归类 */
public class DecorationContentBean extends InspectionContentBean {
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
