/*
 * Callback passing each possibly null count to fragment.handleNoticeCount unchanged.
 */
package com.braberel.manager.ui.home.workbench

internal class WorkbenchNoticeCountHandler(private val fragment: WorkbenchFragment) : ((Int?) -> Unit) {
    override fun invoke(value: Int?) {
        fragment.handleNoticeCount(value)
    }
}
