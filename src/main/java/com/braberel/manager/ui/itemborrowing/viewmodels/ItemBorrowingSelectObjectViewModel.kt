/*
 * Fetches the borrowable goods by category for the selection screen. load marks loading, then on
 * success clears it and posts the categories. On failure it posts the server message and sets
 * loadingError. The request is held in compositeDisposable and dropped when the ViewModel is
 * cleared.
 */
package com.braberel.manager.ui.itemborrowing.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectCategoryBean
import io.reactivex.disposables.CompositeDisposable

/**
 * 可借用物品（按分类）
 */
class ItemBorrowingSelectObjectViewModel : ViewModel() {

    private val apiService: ItemBorrowingService by lazy { RetrofitManager.getService(ItemBorrowingService::class.java) }
    private val compositeDisposable = CompositeDisposable()

    val categories: MutableLiveData<List<ItemBorrowingObjectCategoryBean>> by lazy { MutableLiveData<List<ItemBorrowingObjectCategoryBean>>() }
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loadingError: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun load() {
        loading.value = true
        compositeDisposable.add(apiService.getObjectCategories().listTrans()
            .subscribe({
                // loading is cleared before the categories are posted, so observers see loading
                // end first.
                loading.value = false
                categories.value = it
            }, object : ErrorConsumer() {
                // A null resp gives a null message.
                override fun onError(resp: BaseResp?) {
                    errorMessage.value = resp?.msg
                    loadingError.value = true
                }
            }))
    }

    /**
     * Clearing disposes an unfinished request so its callbacks no longer post.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
