/*
 * Use case for the count of finished tasks: run forwards straight to the repository and adds no
 * logic; UseCase.None marks that it needs no parameters.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.home.workbench.bean.WorkbenchFinishedTaskCount
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetFinishedTaskCount @Inject constructor(private val repository: WorkbenchRepository) : UseCase<WorkbenchFinishedTaskCount, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<WorkbenchFinishedTaskCount> = repository.getFinishedTaskCount()
}
