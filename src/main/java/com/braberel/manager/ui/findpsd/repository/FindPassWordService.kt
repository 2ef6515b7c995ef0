/*
 * Wraps a lazily built Retrofit Api with three form POST calls and returns each one as an
 * Observable composed with the helper transformer. The Api is created on the first call, not at
 * injection, and is then reused by all three methods.
 */
package com.braberel.manager.ui.findpsd.repository

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import javax.inject.Inject

/** Find-password calls; a failed status ends the stream with an error. */
class FindPassWordService @Inject constructor() {

    interface Api {
        /** type "1": find password */
        @FormUrlEncoded
        @POST("user/getCode")
        fun getCode(@Field("phone") phone: String, @Field("type") type: String): Observable<SimpleResp<Boolean>>

        @FormUrlEncoded
        @POST("user/verifyCode")
        fun verifyCode(@Field("phone") phone: String, @Field("code") code: String): Observable<SimpleResp<Boolean>>

        @FormUrlEncoded
        @POST("user/setNewPassword")
        fun setNewPassword(@Field("phone") phone: String, @Field("password") password: String,
                           @Field("code") code: String): Observable<SimpleResp<Boolean>>
    }

    private val api by lazy { RetrofitManager.createService(Api::class.java) }

    /**
     * The type field is fixed here, so this method cannot request a code of any other type.
     */
    fun getCode(phone: String): Observable<SimpleResp<Boolean>> =
            api.getCode(phone, "1").compose(AdvancedRetrofitHelper.rxObservableTransformer(this))

    fun verifyCode(phone: String, code: String): Observable<SimpleResp<Boolean>> =
            api.verifyCode(phone, code).compose(AdvancedRetrofitHelper.rxObservableTransformer(this))

    /**
     * The password is sent exactly as given; no hashing happens in this layer, so callers pass the
     * already hashed value.
     */
    fun setNewPassword(phone: String, password: String, code: String): Observable<SimpleResp<Boolean>> =
            api.setNewPassword(phone, password, code).compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
}
