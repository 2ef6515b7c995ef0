/*
 * Wraps the workbench Retrofit interface in an injectable class: each public method forwards to
 * the Api method of the same name and returns its Observable untouched, leaving the unwrapping to
 * WorkbenchRepository.Network.
 */
package com.braberel.manager.ui.home.workbench.repository

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth
import com.braberel.manager.ui.home.workbench.bean.WorkbenchFinishedTaskCount
import com.braberel.manager.ui.home.workbench.bean.WorkbenchNoticeCount
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import javax.inject.Inject

/**
 * The workbench's server calls; the Retrofit service is created on first use.
 */
class WorkbenchService @Inject constructor() {

    /**
     * Kotlin's default lazy is synchronized, so the service is built once per WorkbenchService
     * instance, on the first call of any method, even if several threads call at once.
     */
    private val api: Api by lazy { RetrofitManager.createService(Api::class.java) }

    fun getUserInfo() = api.getUserInfo()
    fun getNoticeCount() = api.getNoticeCount()
    fun getApplications() = api.getApplications()
    fun getCommonAuth() = api.getCommonAuth()
    fun getTasks(type: String) = api.getTasks(type)
    fun getFinishedTaskCount() = api.getFinishedTaskCount()

    /**
     * Paths are relative, so Retrofit resolves them against its base URL.
     */
    interface Api {
        @GET("workbench/userInfo")
        fun getUserInfo(): Observable<SimpleResp<WorkbenchUserInfo>>

        @GET("workbench/noticeCount")
        fun getNoticeCount(): Observable<SimpleResp<WorkbenchNoticeCount>>

        @GET("app/list")
        fun getApplications(): Observable<SimpleResp<AllAppsBean>>

        @GET("workbench/commonAuth")
        fun getCommonAuth(): Observable<SimpleResp<WorkbenchCommonAuth>>

        // type goes as a query parameter; for example getTasks("2") requests
        // workbench/tasks?type=2 and gets a list wrapper back.
        @GET("workbench/tasks")
        fun getTasks(@Query("type") type: String): Observable<SimpleListResp<WorkbenchTask>>

        @GET("workbench/finishedTaskCount")
        fun getFinishedTaskCount(): Observable<SimpleResp<WorkbenchFinishedTaskCount>>
    }
}
