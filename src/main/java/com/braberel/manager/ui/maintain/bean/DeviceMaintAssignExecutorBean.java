/*
 * Request body for assigning tasks: the ids of the chosen tasks and the one executor they go to.
 * Both values are set once in the constructor and have no setters.
 */
package com.braberel.manager.ui.maintain.bean;

import java.util.List;

/**
 * 把选中的维保任务指派给一个执行人
 */
public class DeviceMaintAssignExecutorBean {

    /**
     * May contain any number of ids; this class does no checks for empty lists or duplicates.
     */
    private List<String> maintIdList;
    private String executorId;

    public DeviceMaintAssignExecutorBean(List<String> maintIdList, String executorId) {
        this.maintIdList = maintIdList;
        this.executorId = executorId;
    }

    public List<String> getMaintIdList() {
        return maintIdList;
    }

    public String getExecutorId() {
        return executorId;
    }
}
