/*
 * Mutable event object; position defaults to 0 and status to null until the sender sets them.
 */
package com.braberel.manager.ui.parameter.facilities;

/** 筛选确认后发给设施设备页签的事件：页签位置与所选分类 */
public class FacilitiesEvent {

    private int position;
    private String status;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
