/*
 * Defines the three find-password requests as Observables; NetWork implements them by passing the
 * arguments unchanged to FindPassWordService, with no caching, retry or mapping of the responses.
 */
package com.braberel.manager.ui.findpsd.repository

import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import io.reactivex.Observable
import javax.inject.Inject

interface FindPassWordRepository {
    fun getCode(phone: String): Observable<SimpleResp<Boolean>>
    fun verifyCode(phone: String, code: String): Observable<SimpleResp<Boolean>>
    fun setNewPassword(phone: String, password: String, code: String): Observable<SimpleResp<Boolean>>

    class NetWork @Inject constructor(private val service: FindPassWordService) : FindPassWordRepository {
        override fun getCode(phone: String) = service.getCode(phone)
        override fun verifyCode(phone: String, code: String) = service.verifyCode(phone, code)
        override fun setNewPassword(phone: String, password: String, code: String) =
                service.setNewPassword(phone, password, code)
    }
}
