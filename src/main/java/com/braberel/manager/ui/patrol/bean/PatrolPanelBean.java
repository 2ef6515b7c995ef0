/*
 * One reading on a patrol form, holding its name, unit and entered value as Strings with plain
 * accessors. PatrolDetailBean lists these readings in patrolPanelList.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;

/** 巡检表单中的一项读数：名称、单位与填写的数值 */
public class PatrolPanelBean implements Serializable {

    private String panelName;
    private String panelUnit;
    /**
     * The entered value is text, so a numeric reading must be parsed before any comparison or
     * range check.
     */
    private String panelData;

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public String getPanelUnit() {
        return panelUnit;
    }

    public void setPanelUnit(String panelUnit) {
        this.panelUnit = panelUnit;
    }

    public String getPanelData() {
        return panelData;
    }

    public void setPanelData(String panelData) {
        this.panelData = panelData;
    }
}
