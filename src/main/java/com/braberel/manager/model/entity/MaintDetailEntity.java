/*
 * Response extending BaseBean that holds one DataBean with a maintenance record's details. Every
 * DataBean field is a String with a getter and setter that store and return it unchanged, so a
 * field that is never set stays null. Callers go through getData() first, and that is itself null
 * until set.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 维保详情应答 */
public class MaintDetailEntity extends com.braberel.manager.model.bean.BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The company and date are raw text; nothing here parses maintDate or checks it against
         * startTime and finishTime.
         */
        private String maintCompany;
        private String maintDate;
        /**
         * startTime and finishTime are separate Strings, so working out a duration means parsing
         * both, and either may be null.
         */
        private String startTime;
        private String finishTime;
        /**
         * The charger and the executor each have a name and a mobile number kept as given, with no
         * format check on the numbers.
         */
        private String chargerUserName;
        private String chargerUserMobile;
        private String executorName;
        private String executorMobile;
        /**
         * maintContentChecked is a single String rather than a list, so any structure inside it
         * has to be taken apart by the caller.
         */
        private String maintContentChecked;
        private String supplement;
        private String remarks;
        /**
         * picUrls is one String; if it holds more than one address, splitting them is left to the
         * caller.
         */
        private String picUrls;

        public String getMaintCompany() {
            return maintCompany;
        }

        public void setMaintCompany(String maintCompany) {
            this.maintCompany = maintCompany;
        }

        public String getMaintDate() {
            return maintDate;
        }

        public void setMaintDate(String maintDate) {
            this.maintDate = maintDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getChargerUserName() {
            return chargerUserName;
        }

        public void setChargerUserName(String chargerUserName) {
            this.chargerUserName = chargerUserName;
        }

        public String getChargerUserMobile() {
            return chargerUserMobile;
        }

        public void setChargerUserMobile(String chargerUserMobile) {
            this.chargerUserMobile = chargerUserMobile;
        }

        public String getExecutorName() {
            return executorName;
        }

        public void setExecutorName(String executorName) {
            this.executorName = executorName;
        }

        public String getExecutorMobile() {
            return executorMobile;
        }

        public void setExecutorMobile(String executorMobile) {
            this.executorMobile = executorMobile;
        }

        public String getMaintContentChecked() {
            return maintContentChecked;
        }

        public void setMaintContentChecked(String maintContentChecked) {
            this.maintContentChecked = maintContentChecked;
        }

        public String getSupplement() {
            return supplement;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(String picUrls) {
            this.picUrls = picUrls;
        }
    }
}
