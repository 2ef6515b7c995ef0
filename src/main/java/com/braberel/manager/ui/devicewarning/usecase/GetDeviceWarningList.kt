/*
 * Use case for the paged warning list. run forwards the Params query map unchanged to the
 * repository, whose Observable emits a PagedBean of DeviceWarningItem.
 */
package com.braberel.manager.ui.devicewarning.usecase

import cn.com.belvabex.retrofitmanager.bean.PagedBean
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository
import javax.inject.Inject

class GetDeviceWarningList @Inject constructor(private val repository: DeviceWarningRepository) :
        UseCase<PagedBean<DeviceWarningItem>, GetDeviceWarningList.Params>() {
    override fun run(params: Params) = repository.getDeviceWarningList(params.params)

    class Params(val params: Map<String, String>)
}
