/*
 * Use case for the app list: run forwards straight to the repository, and UseCase.None marks that
 * the request needs no parameters.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetApplications @Inject constructor(private val repository: WorkbenchRepository) : UseCase<AllAppsBean, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<AllAppsBean> = repository.getApplications()
}
