/*
 * Serializable holder of the community id and name, role flags and codes, feature switches, the
 * function list and service-centre details. It only stores values through plain getters and
 * setters and does no checking or conversion.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.model.entity.MainModelEntity;

import java.io.Serializable;
import java.util.List;

public class MainBean implements Serializable {

    /**
     * Changing this fixed UID makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -8797748047170907214L;


    private String communityId;

    private boolean isSteward;// 是否为秘书

    private String idOpen;// 是否需要开启证件核验的权限 0-未开启，1-已经开启。

    private String ocrOpen; // 是否需要OCR的权限 0-未开启，1-已经开启

    private String expMemoList;// 要显示的访客邀请功能的名称。如："临时车","访客"，""

    // 功能列表
    private List<MainModelEntity> models;


    private String userActor; // 用户认证通过后的身份标识 111：业委会:222：中介委：333：监委会4:物业

    private String houseUpdateTime;//最近一次修改房屋的时间

    private String communityName;


    private String serviceCenterName;// 接触，物业客服电话备用项

    private String serviceCenterRoomId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public boolean isSteward() {
        return isSteward;
    }

    public void setSteward(boolean steward) {
        isSteward = steward;
    }

    /**
     * Compare this as a string, for example "1".equals(getIdOpen()); it is not parsed to a number
     * here.
     */
    public String getIdOpen() {
        return idOpen;
    }

    public void setIdOpen(String idOpen) {
        this.idOpen = idOpen;
    }

    public String getOcrOpen() {
        return ocrOpen;
    }

    public void setOcrOpen(String ocrOpen) {
        this.ocrOpen = ocrOpen;
    }

    public String getExpMemoList() {
        return expMemoList;
    }

    public void setExpMemoList(String expMemoList) {
        this.expMemoList = expMemoList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean.
     */
    public List<MainModelEntity> getModels() {
        return models;
    }

    /**
     * The list is kept by reference, not copied. Java serialization of this bean writes the list
     * and each element, so every element must itself be Serializable.
     */
    public void setModels(List<MainModelEntity> models) {
        this.models = models;
    }


    public String getUserActor() {
        return userActor;
    }

    public void setUserActor(String userActor) {
        this.userActor = userActor;
    }

    public String getHouseUpdateTime() {
        return houseUpdateTime;
    }

    public void setHouseUpdateTime(String houseUpdateTime) {
        this.houseUpdateTime = houseUpdateTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getServiceCenterName() {
        return serviceCenterName;
    }

    public void setServiceCenterName(String serviceCenterName) {
        this.serviceCenterName = serviceCenterName;
    }

    public String getServiceCenterRoomId() {
        return serviceCenterRoomId;
    }

    public void setServiceCenterRoomId(String serviceCenterRoomId) {
        this.serviceCenterRoomId = serviceCenterRoomId;
    }


}
