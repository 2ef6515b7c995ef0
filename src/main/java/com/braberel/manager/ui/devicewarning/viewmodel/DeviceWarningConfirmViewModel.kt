/*
 * Sends a device-warning confirmation. submit runs ConfirmDeviceWarning with the caller's form map
 * and publishes the server's BaseResp through successData, while failures go to BaseViewModel's
 * handleError().
 */
package com.braberel.manager.ui.devicewarning.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.belvabex.retrofitmanager.bean.BaseResp

import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.devicewarning.usecase.ConfirmDeviceWarning

import javax.inject.Inject

class DeviceWarningConfirmViewModel @Inject internal constructor(
        private val confirmDeviceWarning: ConfirmDeviceWarning) : BaseViewModel() {

    private val successData = MutableLiveData<BaseResp>()

    fun getSuccessData() = successData


    /**
     * The subscription is kept in compositeDisposable, and each call starts a separate request.
     */
    fun submit(params: MutableMap<String, String>) {
        compositeDisposable.add(confirmDeviceWarning.execute(ConfirmDeviceWarning.Params(params))
                .subscribe({
                    successData.value = it
                }, handleError()))
    }

}
