/*
 * Loads one borrowing order's detail and sends a return request, exposing each result as LiveData
 * for a screen to observe. getDetail fills detailData, from which remarks derives the return
 * records, while returnObjects reports only through showProgress, returnSuccess and errorMessage.
 * Both requests are added to one CompositeDisposable that onCleared clears, so callbacks stop
 * writing to these fields once the ViewModel is cleared.
 */
package com.braberel.manager.ui.itemborrowing.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingReturnRecordBean

import io.reactivex.disposables.CompositeDisposable

class ItemBorrowingDetailViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val apiService: ItemBorrowingService by lazy {
        RetrofitManager.getService(ItemBorrowingService::class.java)
    }

    private val detailData: MutableLiveData<ItemBorrowingItemBean> by lazy { MutableLiveData<ItemBorrowingItemBean>() }
    /**
     * Read-only view of detailData, whose only writer is getDetail's success branch.
     */
    val _detailData: LiveData<ItemBorrowingItemBean>
        get() = detailData

    /**
     * Recomputed whenever detailData changes while observed; a null returnRecords becomes an empty
     * list.
     */
    val remarks: LiveData<List<ItemBorrowingReturnRecordBean>> by lazy {
        Transformations.map(detailData) {
            it.returnRecords ?: emptyList()
        }
    }

    val loadingError: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val showProgress: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val returnSuccess: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Sets loading before subscribing. Success clears it and publishes the bean, while a failure
     * publishes only the server message, which is null when baseResp or its msg is null.
     */
    fun getDetail(orderId: String) {
        loading.value = true
        compositeDisposable.add(
            apiService.getItemBorrowingDetail(orderId).trans()
                .subscribe({
                    loading.value = false
                    detailData.value = it
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        loadingError.value = baseResp?.msg
                    }
                }))
    }

    /**
     * params goes to the service unchanged; doOnTerminate hides the progress on both completion
     * and error.
     */
    fun returnObjects(params: Map<String, String>) {
        showProgress.value = true
        compositeDisposable.add(
            apiService.returnObjects(params).baseTrans()
                .doOnTerminate { showProgress.value = false }
                .subscribe({ returnSuccess.value = true }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        errorMessage.value = baseResp?.msg
                    }
                })
        )
    }

    /**
     * Disposes every pending request.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
