package com.braberel.manager.ui.inspection.bean;

import java.util.List;

/** Assigns the chosen tasks (by inspectLogId) to one executor. */
public class InspectionExecutorSomeSubmitBean {
    private final List<String> inspectLogIds;
    private final String executorId;

    public InspectionExecutorSomeSubmitBean(List<String> inspectLogIds, String executorId) {
        this.inspectLogIds = inspectLogIds;
        this.executorId = executorId;
    }
}
