/*
 * Use case for the unread notice count: run forwards straight to the repository, and UseCase.None
 * marks that the request takes no parameters.
 */
package com.braberel.manager.ui.home.workbench.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.home.workbench.bean.WorkbenchNoticeCount
import com.braberel.manager.ui.home.workbench.repository.WorkbenchRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetNoticeCount @Inject constructor(private val repository: WorkbenchRepository) : UseCase<WorkbenchNoticeCount, UseCase.None>() {
    override fun run(params: UseCase.None): Observable<WorkbenchNoticeCount> = repository.getNoticeCount()
}
