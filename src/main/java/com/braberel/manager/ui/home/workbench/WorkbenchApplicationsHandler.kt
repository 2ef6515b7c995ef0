/*
 * Forwards each AllAppsBean it is invoked with to fragment.handleApplications, so it can serve as
 * a callback.
 */
package com.braberel.manager.ui.home.workbench

import com.braberel.manager.ui.allapps.bean.AllAppsBean

internal class WorkbenchApplicationsHandler(private val fragment: WorkbenchFragment) : ((AllAppsBean) -> Unit) {
    override fun invoke(value: AllAppsBean) {
        fragment.handleApplications(value)
    }
}
