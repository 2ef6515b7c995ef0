/*
 * Emits the inspection decoration phases as DecorationPhaseBean items; with no real parameter,
 * execute runs it on io and delivers on the main thread.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.ui.inspection.bean.DecorationPhaseBean
import javax.inject.Inject

class GetInspectionDecorationStages @Inject constructor(private val repository: MainRepository) : UseCase<List<DecorationPhaseBean>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getInspectionDecorationStages()
}
