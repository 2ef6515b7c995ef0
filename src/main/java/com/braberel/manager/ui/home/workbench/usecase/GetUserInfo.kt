/*
 * Use case for the signed-in user's profile: run forwards straight to the repository, and
 * UseCase.None marks that the request takes no parameters.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetUserInfo @Inject constructor(private val repository: WorkbenchRepository) : UseCase<WorkbenchUserInfo, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<WorkbenchUserInfo> = repository.getUserInfo()
}
