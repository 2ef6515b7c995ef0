/*
 * Wraps a Retrofit API for the address list. The API is created lazily on the first call, and
 * Kotlin's default synchronized lazy creates it once per service instance, so constructing the
 * service makes no Retrofit call.
 */
package com.braberel.manager.ui.switchaddress.repository

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import javax.inject.Inject

class SwitchAddressService @Inject constructor() {

    private val api: Api by lazy { RetrofitManager.createService(Api::class.java) }

    fun getAddressList(type: Int) = api.getAddressList(type)

    interface Api {
        @GET("address/list")
        fun getAddressList(@Query("type") type: Int): Observable<SimpleListResp<SwitchAddressItem>>
    }
}
