/*
 * Emits the device warning categories as MenuTypeBean items through
 * repository.getDeviceWarningCategories; the None parameter carries nothing.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.model.bean.MenuTypeBean
import javax.inject.Inject

class GetDeviceWarningCategories @Inject constructor(private val repository: MainRepository) : UseCase<List<MenuTypeBean>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getDeviceWarningCategories()
}
