/*
 * Loads the projects for the module page; it takes no parameters and returns the repository's
 * observable as is, adding no mapping, caching or error handling.
 */
package com.braberel.manager.ui.middlepage.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetProjectsForModule @Inject constructor(private val repository: MiddlePageRepository) : UseCase<List<MiddlePageProject>, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<List<MiddlePageProject>> = repository.getProjectsForModule()
}
