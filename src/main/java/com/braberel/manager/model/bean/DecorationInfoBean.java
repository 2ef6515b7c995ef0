/*
 * Holds one decoration list item with id, address, end date, status code and status text, plus a
 * display colour resource id that is not part of the serialized state.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 装修列表项；statusColorResId 为 -1 时状态使用默认颜色 */
public class DecorationInfoBean implements Serializable {
    private String id;
    private String address;
    private String endDate;
    private String status;
    /**
     * Stored separately from status; nothing here derives one from the other.
     */
    private String statusValue;

    /**
     * Transient, so Java serialization skips it; a deserialized copy reads 0 rather than -1
     * because the field initializer does not run then.
     */
    private transient int statusColorResId = -1;

    public int getStatusColorResId() {
        return statusColorResId;
    }

    public void setStatusColorResId(int statusColorResId) {
        this.statusColorResId = statusColorResId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }
}
