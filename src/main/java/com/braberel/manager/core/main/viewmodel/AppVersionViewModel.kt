/*
 * Fetches the app version on demand and exposes it through LiveData, keeping two separate paths:
 * an initiated check that also reports failures, and a passive check that only posts a successful
 * result.
 */
package com.braberel.manager.core.main.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.usecase.GetAppVersion
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.core.util.AppVersion
import javax.inject.Inject

class AppVersionViewModel @Inject constructor(private val getAppVersion: GetAppVersion) : BaseViewModel() {
    val initiativeAppVersion = MutableLiveData<AppVersion>()
    val initiativeAppVersionError = MutableLiveData<BaseResp>()
    val passiveAppVersion = MutableLiveData<AppVersion>()

    fun checkVersionInitiatively() = getAppVersion.execute(UseCase.None())
            .subscribe({ initiativeAppVersion.value = it }, handleError(initiativeAppVersionError))

    /**
     * This passes no error callback, so a failed passive check posts nothing to any of this
     * class's LiveData fields.
     */
    fun checkVersionPassively() = getAppVersion.execute(UseCase.None()).subscribe { passiveAppVersion.value = it }
}
