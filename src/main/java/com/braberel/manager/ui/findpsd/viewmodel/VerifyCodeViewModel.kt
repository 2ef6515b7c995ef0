/*
 * Checks the SMS code through VerifyCode, putting the response in loadData and any failure, via
 * handleError, in error; the subscription is kept in compositeDisposable.
 */
package com.braberel.manager.ui.findpsd.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.findpsd.usercase.VerifyCode
import javax.inject.Inject

class VerifyCodeViewModel @Inject constructor(private val verifyCode: VerifyCode) : BaseViewModel() {
    val loadData = MutableLiveData<SimpleResp<Boolean>>()
    val error = MutableLiveData<BaseResp>()

    fun verifyCode(phone: String, code: String) {
        // Setting value must happen on the main thread, so the stream from execute has to deliver
        // there.
        compositeDisposable.add(verifyCode.execute(VerifyCode.Params(phone, code))
                .subscribe({ loadData.value = it }, handleError(error)))
    }
}
