/*
 * Fetches the app version and ignores its None parameter. Through execute the request runs on io
 * and delivers on the main thread, and with Network missing data fails.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.core.util.AppVersion
import javax.inject.Inject

class GetAppVersion @Inject constructor(private val repository: MainRepository) : UseCase<AppVersion, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getAppVersion()
}
