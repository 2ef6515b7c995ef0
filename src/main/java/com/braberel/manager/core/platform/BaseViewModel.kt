/*
 * Base for screen view models: holds the Rx subscriptions to dispose when the model is cleared,
 * and two LiveData channels that the error consumers are built with.
 */
package com.braberel.manager.core.platform

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

abstract class BaseViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()
    val defaultError = MutableLiveData<BaseResp>()
    val interceptedError = MutableLiveData<BaseResp>()

    /**
     * Builds the error consumer with defaultError and interceptedError as its targets; the
     * overload below swaps the first for a LiveData the caller picks.
     */
    fun handleError(): Consumer<Throwable> = BaseViewModelErrorConsumer(defaultError, interceptedError)

    fun handleError(errorData: MutableLiveData<BaseResp>): Consumer<Throwable> =
            BaseViewModelErrorConsumer(errorData, interceptedError)

    override fun onCleared() {
        // clear() disposes every added subscription but leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }
}
