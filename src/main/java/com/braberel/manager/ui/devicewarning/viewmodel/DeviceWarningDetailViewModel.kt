/*
 * Loads one device warning's detail by id through GetDeviceWarningDetail and exposes it as
 * detailData for observers; failures are routed to BaseViewModel's default handleError().
 */
package com.braberel.manager.ui.devicewarning.viewmodel

import androidx.lifecycle.MutableLiveData

import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail
import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningDetail

import javax.inject.Inject

class DeviceWarningDetailViewModel @Inject internal constructor(
        private val getDeviceWarningDetail: GetDeviceWarningDetail) : BaseViewModel() {


    private val detailData = MutableLiveData<DeviceWarningDetail>()

    /**
     * Returns the MutableLiveData itself, so callers can both observe it and write to it.
     */
    fun getDetailData() = detailData

    /**
     * Each success replaces detailData. This subscription is added to compositeDisposable.
     */
    fun getWarningDetail(id: String) {
        compositeDisposable.add(getDeviceWarningDetail.execute(GetDeviceWarningDetail.Params(id))
                .subscribe({
                    detailData.value = it
                }, handleError()))
    }
}
