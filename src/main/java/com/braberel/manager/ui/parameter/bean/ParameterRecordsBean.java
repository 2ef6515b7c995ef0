/*
 * Serializable model of one year group in the paged device/records response: a year label with its
 * repair items, each carrying an id, a time and an int status.
 */
package com.braberel.manager.ui.parameter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备的维修记录，按年分组
 */
public class ParameterRecordsBean implements Serializable {

    /**
     * Kept as text, so the year is used exactly as the server sends it.
     */
    private String repairYear;
    private List<ItemsBean> items;

    public String getRepairYear() {
        return repairYear;
    }

    public void setRepairYear(String repairYear) {
        this.repairYear = repairYear;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        private String repairID;
        /**
         * Kept as text; nothing here parses or validates the time.
         */
        private String repairTime;
        /**
         * A primitive int, so a status that is never set reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        private int repairStatus;

        public String getRepairID() {
            return repairID;
        }

        public void setRepairID(String repairID) {
            this.repairID = repairID;
        }

        public String getRepairTime() {
            return repairTime;
        }

        public void setRepairTime(String repairTime) {
            this.repairTime = repairTime;
        }

        public int getRepairStatus() {
            return repairStatus;
        }

        public void setRepairStatus(int repairStatus) {
            this.repairStatus = repairStatus;
        }
    }
}
