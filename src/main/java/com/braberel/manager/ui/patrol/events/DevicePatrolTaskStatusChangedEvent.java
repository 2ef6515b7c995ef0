/*
 * Immutable event holding a patrol task's serial number, patrol ID, new int status and finish
 * time. All four fields are final and set only in the constructor.
 */
package com.braberel.manager.ui.patrol.events;

/**
 * 一个设备巡检任务的状态变化（提交、离线保存），经 RxBus 通知列表更新
 */
public class DevicePatrolTaskStatusChangedEvent {

    private final String patrolSerialNum;
    private final String patrolID;
    private final int patrolStatus;
    private final String finishTime;

    public DevicePatrolTaskStatusChangedEvent(String patrolSerialNum, String patrolID, int patrolStatus, String finishTime) {
        this.patrolSerialNum = patrolSerialNum;
        this.patrolID = patrolID;
        this.patrolStatus = patrolStatus;
        this.finishTime = finishTime;
    }

    /**
     * The getter names differ from the field names (getPatrolSerialNumber, getPatrolId,
     * getStatus), so code that maps by name must use these getters.
     */
    public String getPatrolSerialNumber() {
        return patrolSerialNum;
    }

    public String getPatrolId() {
        return patrolID;
    }

    public int getStatus() {
        return patrolStatus;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
