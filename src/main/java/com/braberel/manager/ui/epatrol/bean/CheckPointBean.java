/*
 * Result of one check; sendCheck writes all three fields into the cached point row as strings.
 */
package com.braberel.manager.ui.epatrol.bean;

import java.io.Serializable;

/** 打点结果：巡更点的新状态、完成时间与巡更人 */
public class CheckPointBean implements Serializable {
    /**
     * Raw status string, stored as is.
     */
    private String status;
    private String finishTime;
    private String dealUserName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }
}
