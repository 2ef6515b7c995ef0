/*
 * Holds what a patrol recorded for one device and turns it into the form parameters used to submit
 * that feedback. Panel answers and photo paths can be set either as lists, which are stored as
 * Gson JSON strings, or as ready-made strings. addPatrolFedbackParams then copies some of the
 * fields under the request's own key names.
 */
package com.braberel.manager.ui.patrol.bean;

import com.google.gson.Gson;
import com.braberel.manager.uitls.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only String and int fields, so Java serialization covers the whole object.
 */
public class PatrolFedbackBean implements Serializable {
    /**
     * 巡检id
     */
    private String patrolID;
    /**
     * 设备id
     */
    private String deviceID;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 编号
     */
    private String serialNum;
    /**
     * 巡检日期
     */
    private String patrolDate;
    /**
     * 巡检类型
     */
    private int patrolType;
    /**
     * 巡检备注
     */
    private String remark;
    /**
     * 巡检完成时间
     */
    private String time;
    /**
     * 表单内容（JSON）
     */
    private String panelContent;
    /**
     * 图片集合
     */
    private String path;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPatrolID() {
        return patrolID;
    }

    public void setPatrolID(String patrolID) {
        this.patrolID = patrolID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(int patrolType) {
        this.patrolType = patrolType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPanelContent() {
        return panelContent;
    }

    public void setPanelContent(String panelContent) {
        this.panelContent = panelContent;
    }

    public void setPanelContent(List<PatrolPanelBean> panels) {
        // Gson writes the list as a JSON array string, and a null list gives the text null. A
        // literal null argument is ambiguous between the two overloads and does not compile, so it
        // needs a cast to choose one.
        this.panelContent = new Gson().toJson(panels);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPath(List<String> path) {
        // Like the panel overload, this turns the paths into a JSON array string such as
        // ["a.jpg","b.jpg"]. path is not among the values sent by addPatrolFedbackParams.
        this.path = new Gson().toJson(path);
    }

    /**
     * 巡检反馈提交参数
     * @return 参数表
     */
    public Map<String, String> addPatrolFedbackParams() {
        // The keys follow the request, not the field names: patrolID is sent as patrolId, remark
        // as remarks and time as completeTime. name, serialNum, patrolDate and path are not sent.
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", StringUtils.newString(patrolID));
        params.put("deviceId", StringUtils.newString(deviceID));
        // patrolType is a primitive, so an unset value is sent as the string 0.
        params.put("patrolType", String.valueOf(patrolType));
        params.put("remarks", StringUtils.newString(remark));
        params.put("panelContent", StringUtils.newString(panelContent));
        params.put("completeTime", StringUtils.newString(time));
        return params;
    }
}
