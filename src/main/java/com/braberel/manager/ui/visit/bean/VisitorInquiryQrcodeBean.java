/*
 * Holds a visitor pass looked up by QR code: the community, times, pass code and status, message
 * fields, and nested inviter and visitor details whose types come from VisitDetailBean. It has
 * only plain getters and setters with no validation or defaults.
 */
package com.braberel.manager.ui.visit.bean;

import java.io.Serializable;

/**
 * Being Serializable lets instances go into Intent extras or Bundles. Serializing succeeds only if
 * the nested inviter and visitor objects are serializable too.
 */
public class VisitorInquiryQrcodeBean implements Serializable {

    private String communityId;

    private String intime;

    /**
     * The accessors are isHaveOrder/setHaveOrder, so tools that derive property names from
     * accessors see "haveOrder", while tools that read fields see "isHaveOrder".
     */
    private boolean isHaveOrder;

    private String msgContent;

    private String msgType;

    private String passCode;

    private String passStatus;

    private String scheduleAt;

    private String visitorId;

    /**
     * The getters return the nested objects exactly as stored, without copying, and either one may
     * be null if it was never set.
     */
    private VisitDetailBean.InviterBean inviter;

    private VisitDetailBean.VisitorBean visitor;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public boolean isHaveOrder() {
        return isHaveOrder;
    }

    public void setHaveOrder(boolean haveOrder) {
        isHaveOrder = haveOrder;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(String passStatus) {
        this.passStatus = passStatus;
    }

    public String getScheduleAt() {
        return scheduleAt;
    }

    public void setScheduleAt(String scheduleAt) {
        this.scheduleAt = scheduleAt;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public VisitDetailBean.InviterBean getInviter() {
        return inviter;
    }

    public void setInviter(VisitDetailBean.InviterBean inviter) {
        this.inviter = inviter;
    }

    public VisitDetailBean.VisitorBean getVisitor() {
        return visitor;
    }

    public void setVisitor(VisitDetailBean.VisitorBean visitor) {
        this.visitor = visitor;
    }
}
