/*
 * Bundles one workbench refresh: task lists start empty, user info and switches null.
 */
package com.braberel.manager.ui.home.workbench.bean

class WorkbenchRefreshData {
    var todos: List<WorkbenchTask> = emptyList()
    var plans: List<WorkbenchTask> = emptyList()
    var userInfo: WorkbenchUserInfo? = null
    var commonAuth: WorkbenchCommonAuth? = null
}
