package com.braberel.manager.ui.advpage

import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import retrofit2.Call
import retrofit2.http.GET

interface AdvApiService {
    /** The advertisement to show when home opens; data is null when there is none. */
    @GET("adv/current")
    fun getCurrentAdv(): Call<SimpleResp<AdvBean>>
}
