/*
 * Callback passing each possibly null count to fragment.handleFinishedTaskCount unchanged.
 */
package com.braberel.manager.ui.home.workbench

internal class WorkbenchFinishedTaskCountHandler(private val fragment: WorkbenchFragment) : ((Int?) -> Unit) {
    override fun invoke(value: Int?) {
        fragment.handleFinishedTaskCount(value)
    }
}
