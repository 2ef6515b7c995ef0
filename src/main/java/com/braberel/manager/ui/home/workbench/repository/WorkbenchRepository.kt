/*
 * Workbench data access sits behind an interface, so the use cases depend on WorkbenchRepository
 * rather than on the network. Network implements each method by calling the WorkbenchService
 * method of the same name and unwrapping the response: trans turns a SimpleResp into its payload
 * type, and listTrans turns a SimpleListResp into a plain List.
 */
package com.braberel.manager.ui.home.workbench.repository

import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth
import com.braberel.manager.ui.home.workbench.bean.WorkbenchFinishedTaskCount
import com.braberel.manager.ui.home.workbench.bean.WorkbenchNoticeCount
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import io.reactivex.Observable
import javax.inject.Inject

interface WorkbenchRepository {
    fun getUserInfo(): Observable<WorkbenchUserInfo>
    fun getNoticeCount(): Observable<WorkbenchNoticeCount>
    fun getApplications(): Observable<AllAppsBean>
    fun getCommonAuth(): Observable<WorkbenchCommonAuth>
    fun getTasks(type: String): Observable<List<WorkbenchTask>>
    fun getFinishedTaskCount(): Observable<WorkbenchFinishedTaskCount>

    /** Reads everything from the server; results arrive on the main thread. */
    class Network @Inject constructor(private val service: WorkbenchService) : WorkbenchRepository {
        override fun getUserInfo() = service.getUserInfo().trans()
        override fun getNoticeCount() = service.getNoticeCount().trans()
        override fun getApplications() = service.getApplications().trans()
        override fun getCommonAuth() = service.getCommonAuth().trans()
        // getTasks is the only call with a list wrapper, hence listTrans; the type string passes
        // through unchanged.
        override fun getTasks(type: String) = service.getTasks(type).listTrans()
        override fun getFinishedTaskCount() = service.getFinishedTaskCount().trans()
    }
}
