/*
 * Holds a data package reply: a download path, a message, a last-modified time and a list of
 * ParameterBean updates from another package. Fields are set and read as given, and the class does
 * not choose between the path and the list.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 设施设备离线数据包：downloadPath 为整库下载地址，updateList 为增量 */
public class DbBean implements Serializable {
    private String downloadPath;
    private String message;
    /**
     * Kept as a String; no time format is checked here.
     */
    private String lastModifiedTime;
    private List<com.wi.share.xiang.yuan.entity.ParameterBean> updateList;

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public List<com.wi.share.xiang.yuan.entity.ParameterBean> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<com.wi.share.xiang.yuan.entity.ParameterBean> updateList) {
        this.updateList = updateList;
    }
}
