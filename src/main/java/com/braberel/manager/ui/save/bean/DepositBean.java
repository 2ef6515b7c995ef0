/*
 * One deposit record passed between screens and to the server. It holds id and code, type and
 * status, the user's name, mobile and address, a separate address, a cover and a picture list, the
 * intime and lastTime values, and the operator's name, mobile and time. All fields are mutable
 * strings except pics. The class is Serializable, but serialization succeeds only when the list
 * stored in pics is a serializable implementation such as ArrayList.
 */
package com.braberel.manager.ui.save.bean;

import java.io.Serializable;
import java.util.List;

public class DepositBean implements Serializable {
    /**
     * id is the value DepositService uses for detail and pickup calls; code is the separate value
     * getDepositDetailByCode looks a deposit up by.
     */
    private String id;
    private String code;
    private String type;
    private String status;
    private String userName;
    private String userMobile;
    /**
     * userAddress and address are distinct fields; code that shows one must not assume it mirrors
     * the other.
     */
    private String userAddress;
    private String address;
    /**
     * cover is a single string kept apart from pics, so replacing pics leaves the cover unchanged.
     */
    private String cover;
    /**
     * intime, lastTime and operateTime are strings, so any ordering or arithmetic by time must
     * parse them first.
     */
    private String intime;
    private String lastTime;
    /**
     * operateUser, operateMobile and operateTime form their own group, separate from the user
     * fields above.
     */
    private String operateUser;
    private String operateMobile;
    private String operateTime;
    private String remark;
    private List<String> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateMobile() {
        return operateMobile;
    }

    public void setOperateMobile(String operateMobile) {
        this.operateMobile = operateMobile;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
