/*
 * Packs the to-inspect list filters and the chosen executor id into one immutable request. The
 * fields are private and final with no getters, so only reflection-based code, such as a JSON
 * serializer, can read them.
 */
package com.braberel.manager.ui.inspection.bean;

/** Assigns every to-inspect task matching the list filters to one executor. */
public class InspectionExecutorSubmitBean {
    private final String blockName;
    private final String inspectSite;
    private final String inspectType;
    private final String timeType;
    private final String executorId;

    public InspectionExecutorSubmitBean(String blockName, String inspectSite, String inspectType, String timeType, String executorId) {
        this.blockName = blockName;
        this.inspectSite = inspectSite;
        this.inspectType = inspectType;
        this.timeType = timeType;
        this.executorId = executorId;
    }
}
