/*
 * Holds one finished inspection as returned by InspectionService.getDetail: the inspector and the
 * person in charge with their phones, planned and real end times, result, remark, photo URLs,
 * checked content and orderInfo entries. Every member is a stored field behind a plain getter and
 * setter, with nothing derived or checked, and all start null until set. Being Serializable, it
 * needs every stored value to be serializable too; the content items are.
 */
package com.braberel.manager.ui.inspection.bean;

import java.util.List;
import java.io.Serializable;

/** 已巡查任务详情 */
public class InspectionDetailBean implements Serializable {
    /**
     * The same id that getDetail takes as inspectLogId to fetch this record.
     */
    private String inspectLogId;
    private String inspectPointId;
    private String inspectType;
    private String inspectSite;
    private String stageName;
    /**
     * Planned and real end times stay strings here; nothing parses or compares them.
     */
    private String planEndTime;
    private String realEndTime;
    private String timespan;
    /**
     * The inspector's id, name and phone, kept apart from the person in charge below.
     */
    private String inspectUserid;
    private String inspectUsername;
    private String inspectUserPhone;
    /**
     * The person in charge, with name and mobile only.
     */
    private String chargerUserName;
    private String chargerUserMobile;
    private String finishAddress;
    /**
     * result and remark come back as free strings; no values are checked here.
     */
    private String result;
    private String remark;
    /**
     * The three lists are held as given, so each may be null and is never copied.
     */
    private List<String> imgUrls;
    private List<InspectionContentBean> content;
    private List<InspectionReportBean> orderInfo;

    public String getInspectLogId() {
        return inspectLogId;
    }

    public void setInspectLogId(String inspectLogId) {
        this.inspectLogId = inspectLogId;
    }

    public String getInspectPointId() {
        return inspectPointId;
    }

    public void setInspectPointId(String inspectPointId) {
        this.inspectPointId = inspectPointId;
    }

    public String getInspectType() {
        return inspectType;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectSite() {
        return inspectSite;
    }

    public void setInspectSite(String inspectSite) {
        this.inspectSite = inspectSite;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getTimespan() {
        return timespan;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public String getInspectUserid() {
        return inspectUserid;
    }

    public void setInspectUserid(String inspectUserid) {
        this.inspectUserid = inspectUserid;
    }

    public String getInspectUsername() {
        return inspectUsername;
    }

    public void setInspectUsername(String inspectUsername) {
        this.inspectUsername = inspectUsername;
    }

    public String getInspectUserPhone() {
        return inspectUserPhone;
    }

    public void setInspectUserPhone(String inspectUserPhone) {
        this.inspectUserPhone = inspectUserPhone;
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

    public String getFinishAddress() {
        return finishAddress;
    }

    public void setFinishAddress(String finishAddress) {
        this.finishAddress = finishAddress;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<InspectionContentBean> getContent() {
        return content;
    }

    /**
     * Stores the caller's list as is; later changes to that list show here.
     */
    public void setContent(List<InspectionContentBean> content) {
        this.content = content;
    }

    /**
     * Same shared list and null rule as the other lists.
     */
    public List<InspectionReportBean> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<InspectionReportBean> orderInfo) {
        this.orderInfo = orderInfo;
    }
}
