package com.braberel.manager.ui.inspection.utils;

/** The plan-finish-time filter of the to-inspect list; 0 means no filter (the assign-all request then sends an empty time type). */
public enum PlanFinishTime {
    ALL("全部", 0),
    TODAY("今天", 1),
    TOMORROW("明天", 2);

    public final String name;
    public final int value;

    PlanFinishTime(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
