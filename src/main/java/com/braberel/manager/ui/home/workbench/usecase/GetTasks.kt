/*
 * Use case that loads one workbench task list: run hands the Params type unchanged to the
 * repository, so Params("2") ends up as the request workbench/tasks?type=2.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetTasks @Inject constructor(private val repository: WorkbenchRepository) : UseCase<List<WorkbenchTask>, GetTasks.Params>() {
    override fun run(params: Params): Observable<List<WorkbenchTask>> = repository.getTasks(params.type)

    /** type "1" is the to-do list, "2" the plan list. */
    class Params(val type: String)
}
