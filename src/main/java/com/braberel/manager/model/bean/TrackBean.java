/*
 * One step of a process trail, made of a time and its text; both are Strings stored as given and
 * null until set, and the time is never parsed.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 流程轨迹：时间与内容 */
public class TrackBean implements Serializable {
    private String time;
    private String track;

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
}
