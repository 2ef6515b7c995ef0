/*
 * Holds the detail of one finished patrol from PatrolService.getPatrolDetail. It has header fields
 * for the patrol, its charger and executor, a remark and picture URLs, followed by two lists.
 * patrolPointList holds PatrolPointBean entries, and each one names a point and carries CaseBean
 * reports with an ID, a number and an int status. patrolPanelList holds PatrolPanelBean readings.
 * Every type in the tree is Serializable, so the whole detail, nested lists included, can be
 * serialized together, and the getters and setters do no validation.
 */
package com.braberel.manager.ui.patrol.bean;

import java.io.Serializable;
import java.util.List;

/** 一次已完成巡检的详情：要点（含报事）、表单读数与图片 */
public class PatrolDetailBean implements Serializable {

    private String name;
    /**
     * An int field defaults to 0 when the value is absent, so 0 cannot be told apart from a
     * missing type.
     */
    private int patrolType;
    private String patrolDate;
    private String finishTime;
    private String chargerUserName;
    private String chargerUserMobile;
    private String executorName;
    private String executorMobile;
    private String remark;
    /**
     * picUrls is one String rather than a list. If it holds several URLs, splitting them is left
     * to the caller.
     */
    private String picUrls;
    private List<PatrolPointBean> patrolPointList;
    private List<PatrolPanelBean> patrolPanelList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(int patrolType) {
        this.patrolType = patrolType;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    /**
     * Both list getters return the held list itself, so changes made through them alter this bean.
     * Each list is null until set.
     */
    public List<PatrolPointBean> getPatrolPointList() {
        return patrolPointList;
    }

    public void setPatrolPointList(List<PatrolPointBean> patrolPointList) {
        this.patrolPointList = patrolPointList;
    }

    public List<PatrolPanelBean> getPatrolPanelList() {
        return patrolPanelList;
    }

    public void setPatrolPanelList(List<PatrolPanelBean> patrolPanelList) {
        this.patrolPanelList = patrolPanelList;
    }

    /**
     * It is static, so it can be created without an outer instance. It must stay Serializable for
     * patrolPointList to serialize.
     */
    public static class PatrolPointBean implements Serializable {

        private String pointName;
        /**
         * reportList is null when a point was given no reports, so check it before iterating.
         */
        private List<CaseBean> reportList;

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public List<CaseBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<CaseBean> reportList) {
            this.reportList = reportList;
        }
    }

    /**
     * In this class, CaseBean serves only as the element type of PatrolPointBean.reportList.
     */
    public static class CaseBean implements Serializable {

        private String caseId;
        private String caseNo;
        /**
         * caseStatus is an int and reads 0 when the value is absent, unlike the String caseId and
         * caseNo.
         */
        private int caseStatus;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }
    }
}
