/*
 * Looks up the project at a position by passing the longitude and latitude strings unchanged to
 * the repository; with the Network repository, a failed or empty lookup completes without an item
 * instead of erroring.
 */
package com.braberel.manager.ui.middlepage.usecase

import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.repository.MiddlePageRepository
import io.reactivex.Observable
import javax.inject.Inject

class GetProjectByLocation @Inject constructor(private val repository: MiddlePageRepository) : UseCase<MiddlePageProject, GetProjectByLocation.Params>() {
    override fun run(params: Params): Observable<MiddlePageProject> =
        repository.getProjectByLocation(params.longitude, params.latitude)

    class Params(val longitude: String, val latitude: String)
}
