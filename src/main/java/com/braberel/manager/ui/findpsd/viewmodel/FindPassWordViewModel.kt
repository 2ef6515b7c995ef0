/*
 * Requests an SMS code and posts the response to codeData, or passes a failure through handleError
 * to getCodeError; the subscription is added to compositeDisposable from BaseViewModel.
 */
package com.braberel.manager.ui.findpsd.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.findpsd.usercase.GetCode
import javax.inject.Inject

class FindPassWordViewModel @Inject constructor(private val getCode: GetCode) : BaseViewModel() {
    val codeData = MutableLiveData<SimpleResp<Boolean>>()
    val getCodeError = MutableLiveData<BaseResp>()

    fun getCode(phone: String) {
        // Assigning value requires the main thread, so the stream from execute must deliver its
        // result there.
        compositeDisposable.add(getCode.execute(phone).subscribe({ codeData.value = it }, handleError(getCodeError)))
    }
}
