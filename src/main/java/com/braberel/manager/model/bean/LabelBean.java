/*
 * Serializable label with a name, an id and two flags: chosen and deletable.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {

    /**
     * canDelete is not a parameter and starts false.
     */
    public LabelBean(String labelName, String labelId, boolean isChoose) {
        this.labelName = labelName;
        this.labelId = labelId;
        this.isChoose = isChoose;
    }

    public LabelBean(){

    }

    private String labelName;
    private String labelId;
    private boolean canDelete;
    private boolean isChoose;

    public String getLabelName() {
        // A null name reads as an empty string, so callers can display or compare it without a
        // null check.
        return labelName == null ? "" : labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * Returns a new label with the same name and id, marked chosen and deletable whatever this
     * label's flags are; the original is left unchanged.
     */
    public LabelBean copyDeleteLabel(){
        LabelBean labelBean = new LabelBean();
        labelBean.labelName=labelName;
        labelBean.labelId=labelId;
        labelBean.setChoose(true);
        labelBean.setCanDelete(true);
        return labelBean;
    }

}
