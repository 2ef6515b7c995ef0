/*
 * Emits the decoration stages as a list and takes no real parameter; execute places the request on
 * io and delivers on the main thread.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.ui.decoration.bean.DecorationStage
import javax.inject.Inject

class GetDecorationStages @Inject constructor(private val repository: MainRepository) : UseCase<List<DecorationStage>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getDecorationStages()
}
