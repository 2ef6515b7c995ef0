/*
 * A decoration inspection phase as a serializable bean of four string fields, each behind a plain
 * getter and setter with no checks, all null until set.
 */
package com.braberel.manager.ui.inspection.bean;

import java.io.Serializable;

/** 装修巡查阶段（DBFlow 表 InspectionDecorationPhase） */
public class DecorationPhaseBean implements Serializable {
    /**
     * The key that DecorationContentBean items repeat to name their phase.
     */
    private String categoryId;
    private String name;
    private String level;
    private String parentId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
