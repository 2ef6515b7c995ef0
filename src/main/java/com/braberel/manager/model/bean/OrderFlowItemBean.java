/*
 * Holds one step of an order flow: time, track, remark and a list of image references.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 工单流程节点 */
public class OrderFlowItemBean implements Serializable {
    private String time;
    private String track;
    private String remark;
    /**
     * Declared as ArrayList rather than List, so the setter must receive that concrete type; null
     * means no images were set.
     */
    private ArrayList<String> images;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
