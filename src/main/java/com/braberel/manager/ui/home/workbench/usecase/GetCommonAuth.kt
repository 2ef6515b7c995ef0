/*
 * Use case for the server-granted switches: run forwards straight to the repository, and
 * UseCase.None marks that the request needs no parameters.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetCommonAuth @Inject constructor(private val repository: WorkbenchRepository) : UseCase<WorkbenchCommonAuth, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<WorkbenchCommonAuth> = repository.getCommonAuth()
}
