/*
 * Use case that posts a warning confirmation. run passes the Params form map to the repository and
 * emits its BaseResp.
 */
package com.braberel.manager.ui.devicewarning.usecase

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository
import javax.inject.Inject

class ConfirmDeviceWarning @Inject constructor(private val repository: DeviceWarningRepository) :
        UseCase<BaseResp, ConfirmDeviceWarning.Params>() {
    override fun run(params: Params) = repository.confirmDeviceWarning(params.params)

    class Params(val params: Map<String, String>)
}
