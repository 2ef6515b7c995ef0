/*
 * Passes failures reported to the retrofit ErrorConsumer base into LiveData. Ordinary errors go to
 * errorData and intercepted ones to interceptedData. When a holder is null, that kind of result is
 * dropped.
 */
package com.braberel.manager.core.platform

import androidx.lifecycle.MutableLiveData

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

class BaseViewModelErrorConsumer(
    private val errorData: MutableLiveData<BaseResp>?,
    private val interceptedData: MutableLiveData<BaseResp>?
) : ErrorConsumer() {

    override fun onError(result: BaseResp?) {
        // Assigning value directly, not with postValue, means these callbacks must run on the main
        // thread, as LiveData requires.
        errorData?.value = result
    }

    override fun onIntercepted(result: BaseResp?) {
        interceptedData?.value = result
    }
}
