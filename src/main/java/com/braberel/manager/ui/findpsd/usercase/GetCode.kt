package com.braberel.manager.ui.findpsd.usercase

import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.interactor.UseCase
import com.braberel.manager.ui.findpsd.repository.FindPassWordRepository
import javax.inject.Inject

/** Sends the SMS code to a phone; params: the phone number. */
class GetCode @Inject constructor(private val repository: FindPassWordRepository) : UseCase<SimpleResp<Boolean>, String>() {
    override fun run(params: String) = repository.getCode(params)
}
