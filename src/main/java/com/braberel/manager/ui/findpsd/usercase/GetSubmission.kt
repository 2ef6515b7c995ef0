/*
 * Use case that unpacks Params into setNewPassword on the repository; because Params is a data
 * class, two calls with the same phone, password and code compare equal.
 */
package com.braberel.manager.ui.findpsd.usercase

import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository
import javax.inject.Inject

/** Sets the new password (MD5) with the SMS code. */
class GetSubmission @Inject constructor(private val repository: FindPassWordRepository) : UseCase<SimpleResp<Boolean>, GetSubmission.Params>() {
    override fun run(params: Params) = repository.setNewPassword(params.phone, params.password, params.code)

    data class Params(val phone: String, val password: String, val code: String)
}
