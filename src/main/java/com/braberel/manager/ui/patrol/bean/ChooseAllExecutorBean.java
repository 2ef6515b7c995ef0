/*
 * Request body for PatrolService.assignAllTasks. It names a task filter (group, patrol status,
 * time type) and the executor who receives every matching task, and all values are fixed in the
 * constructor.
 */
package com.braberel.manager.ui.patrol.bean;

/**
 * 把当前筛选（分组、状态、时间类型）下的全部巡检任务指派给一个执行人
 */
public class ChooseAllExecutorBean {

    private String groupID;
    private String patrolStatus;
    private String executorId;
    private String timeType;

    /**
     * All four parameters are Strings, so swapping executorId and timeType still compiles.
     */
    public ChooseAllExecutorBean(String groupID, String patrolStatus, String executorId, String timeType) {
        this.groupID = groupID;
        this.patrolStatus = patrolStatus;
        this.executorId = executorId;
        this.timeType = timeType;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getPatrolStatus() {
        return patrolStatus;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getTimeType() {
        return timeType;
    }
}
