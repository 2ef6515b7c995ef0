/*
 * Singleton that Dagger injects into the repository; it delegates every call to a Retrofit
 * implementation of DeviceWarningApi. The Retrofit proxy is built through RetrofitManager on first
 * use, not at construction, so building the object graph does no network setup. The list and
 * detail calls are GETs whose map becomes the query string; confirmation is a form-encoded POST.
 */
package com.braberel.manager.ui.devicewarning.repository

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDetail
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceWarningService @Inject constructor() : DeviceWarningApi {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still create a single
     * proxy.
     */
    private val api by lazy { RetrofitManager.createService(DeviceWarningApi::class.java) }

    override fun getDeviceWarningList(params: Map<String, String>) = api.getDeviceWarningList(params)

    override fun getDeviceWarningDetail(params: Map<String, String>) = api.getDeviceWarningDetail(params)

    override fun confirmDeviceWarning(params: Map<String, String>) = api.confirmDeviceWarning(params)
}

interface DeviceWarningApi {
    /**
     * These methods return Observables, so the Retrofit instance behind RetrofitManager must have
     * an RxJava call adapter registered.
     */
    @GET("deviceWarning/list")
    fun getDeviceWarningList(@QueryMap params: Map<String, String>): Observable<SimplePagedListResp<DeviceWarningItem>>

    @GET("deviceWarning/detail")
    fun getDeviceWarningDetail(@QueryMap params: Map<String, String>): Observable<SimpleResp<DeviceWarningDetail>>

    @FormUrlEncoded
    @POST("deviceWarning/confirm")
    fun confirmDeviceWarning(@FieldMap params: Map<String, String>): Observable<BaseResp>
}
