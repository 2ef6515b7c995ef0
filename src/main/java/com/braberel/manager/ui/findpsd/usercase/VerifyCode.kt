/*
 * Use case that checks an SMS code by passing the phone and code from Params to the repository's
 * verifyCode and returning its Observable unchanged.
 */
package com.braberel.manager.ui.findpsd.usercase

import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository
import javax.inject.Inject

class VerifyCode @Inject constructor(private val repository: FindPassWordRepository) : UseCase<SimpleResp<Boolean>, VerifyCode.Params>() {
    override fun run(params: Params) = repository.verifyCode(params.phone, params.code)

    data class Params(val phone: String, val code: String)
}
