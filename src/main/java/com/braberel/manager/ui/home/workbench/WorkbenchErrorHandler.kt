/*
 * Function object that passes each BaseResp it receives straight to fragment.handleError.
 */
package com.braberel.manager.ui.home.workbench

import cn.com.belvabex.retrofitmanager.bean.BaseResp

internal class WorkbenchErrorHandler(private val fragment: WorkbenchFragment) : ((BaseResp) -> Unit) {
    override fun invoke(value: BaseResp) {
        fragment.handleError(value)
    }
}
