/*
 * Holds one patrol route record as a mutable data holder and makes it Parcelable so it can be
 * written into an Android Parcel and rebuilt from one. Getters and setters only store and return
 * fields. writeToParcel flattens all thirteen fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together.
 */
package com.braberel.manager.ui.epatrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatrolRouteBean implements Parcelable {
    /**
     * 巡更路线ID
     */
    private String routeId;

    /**
     * 巡更路线记录ID
     */
    private String routeLogId;

    /**
     * 巡更路线名称
     */
    private String routeName;

    /**
     * 状态
     */
    private String status;

    /**
     * 开始时间
     */
    private String planBeginTime;

    /**
     * 结束时间
     */
    private String planEndTime;

    /**
     * 实际巡更时间
     */
    private String actualTime;

    /**
     * 完成时间
     */
    private String finishTime;

    /**
     * 巡更点数量
     */
    private int pointCount;

    /**
     * 未完成巡更点数量
     */
    private int notDoneCount;

    /**
     * 巡更人名称
     */
    private String dealUserName;

    /**
     * 路线是否变更过
     */
    private boolean change;

    /**
     * 下一个巡更点
     */
    private String nextPointName;

    /**
     * The public no-arg constructor leaves every String null, both counts 0 and change false;
     * CREATOR uses the separate protected Parcel constructor instead.
     */
    public PatrolRouteBean() {
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteLogId() {
        return routeLogId;
    }

    public void setRouteLogId(String routeLogId) {
        this.routeLogId = routeLogId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getNotDoneCount() {
        return notDoneCount;
    }

    public void setNotDoneCount(int notDoneCount) {
        this.notDoneCount = notDoneCount;
    }

    public String getDealUserName() {
        return dealUserName;
    }

    public void setDealUserName(String dealUserName) {
        this.dealUserName = dealUserName;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public String getNextPointName() {
        return nextPointName;
    }

    public void setNextPointName(String nextPointName) {
        this.nextPointName = nextPointName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the PatrolRouteBean(Parcel) constructor. Adding,
        // removing or reordering a field here without the same change there shifts every later
        // read; for example, swapping the two writeInt calls would load notDoneCount into
        // pointCount.
        dest.writeString(this.routeId);
        dest.writeString(this.routeLogId);
        dest.writeString(this.routeName);
        dest.writeString(this.status);
        dest.writeString(this.planBeginTime);
        dest.writeString(this.planEndTime);
        dest.writeString(this.actualTime);
        dest.writeString(this.finishTime);
        dest.writeInt(this.pointCount);
        dest.writeInt(this.notDoneCount);
        dest.writeString(this.dealUserName);
        // The boolean is written as a single byte, 1 for true and 0 for false, which the
        // constructor turns back with != 0.
        dest.writeByte(this.change ? (byte) 1 : (byte) 0);
        dest.writeString(this.nextPointName);
    }

    /**
     * Rebuilds a bean by reading fields in exactly the order writeToParcel wrote them; a null
     * String written by writeString reads back as null.
     */
    protected PatrolRouteBean(Parcel in) {
        this.routeId = in.readString();
        this.routeLogId = in.readString();
        this.routeName = in.readString();
        this.status = in.readString();
        this.planBeginTime = in.readString();
        this.planEndTime = in.readString();
        this.actualTime = in.readString();
        this.finishTime = in.readString();
        this.pointCount = in.readInt();
        this.notDoneCount = in.readInt();
        this.dealUserName = in.readString();
        // Any non-zero byte counts as true.
        this.change = in.readByte() != 0;
        this.nextPointName = in.readString();
    }

    /**
     * Static factory that the Android framework looks up by this name to unparcel instances;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<PatrolRouteBean> CREATOR = new Creator<PatrolRouteBean>() {
        @Override
        public PatrolRouteBean createFromParcel(Parcel source) {
            return new PatrolRouteBean(source);
        }

        @Override
        public PatrolRouteBean[] newArray(int size) {
            return new PatrolRouteBean[size];
        }
    };
}
