/*
 * Retrofit front for the three middle-page endpoints: each public method forwards to the Api
 * proxy, which RetrofitManager creates on first use and the lazy property then reuses. The calls
 * answer response envelopes, SimpleListResp or SimpleResp, which MiddlePageRepository unwraps.
 */
package com.braberel.manager.ui.middlepage.repository

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import javax.inject.Inject

class MiddlePageService @Inject constructor() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create one proxy, and
     * Dagger constructing the service triggers no Retrofit work.
     */
    private val api: Api by lazy { RetrofitManager.createService(Api::class.java) }

    fun getProjectsForTask(type: String) = api.getProjectsForTask(type)
    fun getProjectsForModule() = api.getProjectsForModule()
    fun getProjectByLocation(longitude: String, latitude: String) = api.getProjectByLocation(longitude, latitude)

    interface Api {
        @GET("middlepage/projectsForTask")
        fun getProjectsForTask(@Query("type") type: String): Observable<SimpleListResp<MiddlePageProject>>

        @GET("middlepage/projectsForModule")
        fun getProjectsForModule(): Observable<SimpleListResp<MiddlePageProject>>

        @GET("middlepage/projectByLocation")
        fun getProjectByLocation(@Query("longitude") longitude: String, @Query("latitude") latitude: String): Observable<SimpleResp<MiddlePageProject>>
    }
}
