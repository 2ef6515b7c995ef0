/*
 * Loads the projects for one task page by passing Params.type unchanged to the repository, which
 * sends it as the type query parameter; results and errors pass through as the repository emits
 * them.
 */
package com.braberel.manager.ui.middlepage.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetProjectsForTask @Inject constructor(private val repository: MiddlePageRepository) : UseCase<List<MiddlePageProject>, GetProjectsForTask.Params>() {
    override fun run(params: Params): Observable<List<MiddlePageProject>> = repository.getProjectsForTask(params.type)

    /** type is the task page id the leader tapped. */
    class Params(val type: String)
}
