/*
 * Request body for PatrolService.assignTasks, holding the chosen patrol IDs and one executor; both
 * are set once in the constructor.
 */
package com.braberel.manager.ui.patrol.bean;

import java.util.List;

/**
 * 把选中的巡检任务指派给一个执行人
 */
public class DevicePatrolAssignExecutorBean {

    private List<String> patrolIdList;
    private String executorId;

    public DevicePatrolAssignExecutorBean(List<String> patrolIdList, String executorId) {
        // The list reference is stored as given, so later changes to the caller's list show up in
        // this body.
        this.patrolIdList = patrolIdList;
        this.executorId = executorId;
    }

    public List<String> getPatrolIdList() {
        return patrolIdList;
    }

    public String getExecutorId() {
        return executorId;
    }
}
