/*
 * Callback passing each possibly null count to fragment.handleToUploadCount unchanged.
 */
package com.braberel.manager.ui.home.workbench

internal class WorkbenchToUploadCountHandler(private val fragment: WorkbenchFragment) : ((Int?) -> Unit) {
    override fun invoke(value: Int?) {
        fragment.handleToUploadCount(value)
    }
}
