/*
 * A selectable fault type. The constructor takes only the id and name, selected starts false, and
 * setSelected toggles it, so a list can keep its selection state on these objects. It holds only
 * strings and a boolean, so it serializes whole.
 */
package com.braberel.manager.ui.report.bean;

import java.io.Serializable;

public class FaultTypeBean implements Serializable {
    private String typeId;
    private String typeName;
    private boolean selected;

    public FaultTypeBean(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
