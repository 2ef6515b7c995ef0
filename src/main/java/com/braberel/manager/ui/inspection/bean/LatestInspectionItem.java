package com.braberel.manager.ui.inspection.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The latest inspection time of a point (DBFlow table LatestInspection) and the task's interval in
 * hours, so a second inspection inside the interval can be refused.
 */
public class LatestInspectionItem {
    private String inspectPointId;
    private String time;
    private int period;
    private String communityId;

    public String getInspectPointId() {
        return inspectPointId;
    }

    public void setInspectPointId(String inspectPointId) {
        this.inspectPointId = inspectPointId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /** time ("yyyy-MM-dd HH:mm:ss") plus period hours, in millis; -1 without a time or a period. */
    public long getNextTimeMillis() {
        if (TextUtils.isEmpty(time) || period <= 0) {
            return -1;
        }
        try {
            long last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return last + period * 3600_000L;
        } catch (ParseException e) {
            return -1;
        }
    }
}
