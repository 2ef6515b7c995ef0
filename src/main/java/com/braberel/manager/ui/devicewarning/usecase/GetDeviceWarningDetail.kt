/*
 * Use case that loads one warning's detail. run hands Params.warningInfoId to the repository,
 * which puts it into the detail query.
 */
package com.braberel.manager.ui.devicewarning.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail
import com.braberel.manager.ui.devicewarning.repository.DeviceWarningRepository
import javax.inject.Inject

class GetDeviceWarningDetail @Inject constructor(private val repository: DeviceWarningRepository) :
        UseCase<DeviceWarningDetail, GetDeviceWarningDetail.Params>() {
    override fun run(params: Params) = repository.getDeviceWarningDetail(params.warningInfoId)

    class Params(val warningInfoId: String)
}
