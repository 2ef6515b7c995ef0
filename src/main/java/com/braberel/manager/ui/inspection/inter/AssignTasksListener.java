package com.braberel.manager.ui.inspection.inter;

import com.braberel.manager.ui.inspection.bean.InspectionItemBean;

import java.util.List;

/** The host of an inspection list hears of task selection and of a finished assignment. */
public interface AssignTasksListener {

    void onSelectedTaskListChange(List<InspectionItemBean> selectedTaskList, boolean isAllSelected);

    void onAssignSuccess();
}
