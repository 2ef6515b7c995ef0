/*
 * Holds one filter option as a display name and an id, both Strings.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 筛选项：名称与值 */
public class MenuTypeBean implements Serializable {
    private String caseTypeName;
    private String caseTypeId;

    public MenuTypeBean() {
    }

    /**
     * Takes the name first, then the id; swapping them still compiles but mixes up label and
     * value.
     */
    public MenuTypeBean(String caseTypeName, String caseTypeId) {
        this.caseTypeName = caseTypeName;
        this.caseTypeId = caseTypeId;
    }


    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }
}
