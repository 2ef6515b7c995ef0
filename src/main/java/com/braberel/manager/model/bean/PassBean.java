/*
 * Holds one visitor pass record, reusing VisitDetailBean's nested inviter and visitor types for
 * the two sub-objects. Values arrive by name-based mapping, except the identifier: the Gson
 * annotation redirects the source key visitorId onto the field id. The class is Serializable with
 * a fixed serialVersionUID, so instances can go through Java serialization. That only succeeds
 * when the nested inviter and visitor objects are themselves serializable or null.
 */
package com.braberel.manager.model.bean;

import com.google.gson.annotations.SerializedName;
import com.braberel.manager.ui.visit.bean.VisitDetailBean;

import java.io.Serializable;

public class PassBean implements Serializable {
    /**
     * visitorId : string
     * passStatus : 0
     * passCode : string
     * msgContent : string
     * msgType : string
     * intime : string
     * inviter : {"inviterId":"string","roomId":"string","typeCode":"string","typeName":"string","inviterAddress":{"roomNumber":"string","buildingNumber":"string"},"inviterName":"string","inviterPhone":"string"}
     * visitor : {"visitorName":"string","visitorMobile":"string","visitorGender":1,"thirdNumber":"string","plateNumber":"string","subscribedTime":"string"}
     * communityId : string
     */

    @SerializedName("visitorId")
    private String id;
    /**
     * This is an int, so an absent passStatus reads as 0, the same as the sample's explicit value.
     */
    private int passStatus;
    private String passCode;
    private String msgContent;
    private String msgType;
    private String intime;
    /**
     * Gson binds by field name, so these two fields are filled from the inviter and visitor keys
     * even though their accessors are named getLcInviter and getLcVisitor. Renaming the accessors
     * has no effect on parsing; renaming the fields does.
     */
    private VisitDetailBean.InviterBean inviter;
    private VisitDetailBean.VisitorBean visitor;
    private String communityId;
    /**
     * scheduleAt is not listed in the sample block and stays null when the source omits it.
     */
    private String scheduleAt;

    public VisitDetailBean.InviterBean getLcInviter() {
        return inviter;
    }

    public void setLcInviter(VisitDetailBean.InviterBean lcInviter) {
        this.inviter = lcInviter;
    }

    public VisitDetailBean.VisitorBean getLcVisitor() {
        return visitor;
    }

    public void setLcVisitor(VisitDetailBean.VisitorBean lcVisitor) {
        this.visitor = lcVisitor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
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

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getScheduleAt() {
        return scheduleAt;
    }

    public void setScheduleAt(String scheduleAt) {
        this.scheduleAt = scheduleAt;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * The value is fixed explicitly so that adding fields does not change the stream identifier
     * the JVM would otherwise compute. Changing this number makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -1607510999788379482L;
}
