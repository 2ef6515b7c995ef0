/*
 * Function object that forwards each WorkbenchRefreshData value to fragment.handleRefreshData, so
 * the fragment can be driven through a plain callback.
 */
package com.braberel.manager.ui.home.workbench

import com.braberel.manager.ui.home.workbench.bean.WorkbenchRefreshData

internal class WorkbenchRefreshDataHandler(private val fragment: WorkbenchFragment) : ((WorkbenchRefreshData) -> Unit) {
    override fun invoke(value: WorkbenchRefreshData) {
        fragment.handleRefreshData(value)
    }
}
