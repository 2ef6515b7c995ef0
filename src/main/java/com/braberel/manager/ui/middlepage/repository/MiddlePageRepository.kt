/*
 * Declares the three project lookups of the middle page and implements them over the network.
 * Network forwards each call to MiddlePageService and turns the response envelope into bare
 * projects: a List for the two list lookups, one project for the location lookup. Only the
 * location lookup adds an error fallback here.
 */
package com.braberel.manager.ui.middlepage.repository

import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import io.reactivex.Observable
import javax.inject.Inject

interface MiddlePageRepository {
    fun getProjectsForTask(type: String): Observable<List<MiddlePageProject>>
    fun getProjectsForModule(): Observable<List<MiddlePageProject>>
    fun getProjectByLocation(longitude: String, latitude: String): Observable<MiddlePageProject>

    class Network @Inject constructor(private val service: MiddlePageService) : MiddlePageRepository {
        override fun getProjectsForTask(type: String) = service.getProjectsForTask(type).listTrans()
        override fun getProjectsForModule() = service.getProjectsForModule().listTrans()
        // No project near the position (or a failed lookup) simply yields no located project.
        override fun getProjectByLocation(longitude: String, latitude: String): Observable<MiddlePageProject> =
            service.getProjectByLocation(longitude, latitude).trans().onErrorResumeNext(Observable.empty())
    }
}
