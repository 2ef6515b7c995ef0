/*
 * Retrofit endpoints for the employee task data screen, both returning RxJava Observables: a paged
 * task list driven by a caller-built parameter map, and the task types that fill that list's
 * filter.
 */
package com.braberel.manager.ui.home.data.api

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import com.braberel.manager.ui.home.data.bean.DataEmployeeTaskCompletionBean
import com.braberel.manager.ui.home.data.bean.DataTaskTypeInFilter
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DataService {
    /** params: curPage, pageSize, tabType, executorId, type. */
    @GET("data/taskList")
    fun getTaskList(@QueryMap params: Map<String, String>): Observable<SimplePagedListResp<DataEmployeeTaskCompletionBean>>

    /**
     * Sends the user id under the key executorId.
     */
    @GET("data/taskTypes")
    fun getTaskTypesInFilter(@Query("executorId") userId: String): Observable<SimpleListResp<DataTaskTypeInFilter>>
}
