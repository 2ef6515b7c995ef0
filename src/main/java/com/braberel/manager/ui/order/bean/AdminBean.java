/*
 * Plain Serializable holder for one dealer entry of the paged list from
 * OrderService.getDealerList, with every field kept as a String.
 */
package com.braberel.manager.ui.order.bean;

import java.io.Serializable;

public class AdminBean implements Serializable {
    private String adminId;
    private String adminName;
    private String adminPhone;
    /**
     * Text, not a number, so sorting or adding task counts needs parsing first.
     */
    private String taskNum;

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }
}
