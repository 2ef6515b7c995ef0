/*
 * Submits the new password together with the phone and code through GetSubmission, putting the
 * response in loadData and any failure, via handleError, in error.
 */
package com.braberel.manager.ui.findpsd.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.findpsd.usercase.GetSubmission
import javax.inject.Inject

class SetNewPassWordViewModel @Inject constructor(private val getSubmission: GetSubmission) : BaseViewModel() {
    val loadData = MutableLiveData<SimpleResp<Boolean>>()
    val error = MutableLiveData<BaseResp>()

    /** @param password the new password's MD5 */
    fun getSubmission(phone: String, password: String, code: String) {
        // Each call adds another subscription, so two taps send two requests and both results
        // reach loadData.
        compositeDisposable.add(getSubmission.execute(GetSubmission.Params(phone, password, code))
                .subscribe({ loadData.value = it }, handleError(error)))
    }
}
