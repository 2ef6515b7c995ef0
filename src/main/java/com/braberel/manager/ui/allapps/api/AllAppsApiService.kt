/*
 * Declares the Retrofit endpoints of the all-apps page. One GET returns both the module groups and
 * the user's own apps in a single AllAppsBean, and one form POST saves my apps and returns only
 * the base status.
 */
package com.braberel.manager.ui.allapps.api

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AllAppsApiService {
    @GET("app/list")
    fun getAllAppsAndMyAppsList(): Observable<SimpleResp<AllAppsBean>>

    /** codes: the chosen module codes as a JSON array, in display order. */
    @FormUrlEncoded
    @POST("app/setMine")
    fun setMyApps(@Field("codes") codes: String): Observable<BaseResp>
}
