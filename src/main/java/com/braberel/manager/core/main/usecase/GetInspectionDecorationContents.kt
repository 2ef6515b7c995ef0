/*
 * Emits the inspection decoration contents as DecorationContentBean items; the None parameter is
 * ignored, and through Network a null list from the server comes through as empty.
 */
package com.braberel.manager.core.main.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.core.main.repository.MainRepository
import com.braberel.manager.ui.inspection.bean.DecorationContentBean
import javax.inject.Inject

class GetInspectionDecorationContents @Inject constructor(private val repository: MainRepository) : UseCase<List<DecorationContentBean>, UseCase.None>() {
    override fun run(params: UseCase.None) = repository.getInspectionDecorationContents()
}
