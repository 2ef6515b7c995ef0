/*
 * Drives the paged borrowing-order list. refresh and search store the filter in lastParams and
 * request page 1, while loadMore reuses lastParams and asks for the page after curPage. Page 1
 * results go to refreshData and later pages go to moreData. Indicators, the no-more flag and
 * messages each have their own LiveData. remindOwner posts a reminder for one order, and all
 * requests are held in compositeDisposable and dropped in onCleared.
 */
package com.braberel.manager.ui.itemborrowing.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean
import io.reactivex.disposables.CompositeDisposable

/**
 * 借用单列表：按状态刷新、加载更多、按条件搜索、提醒业主归还
 */
class ItemBorrowingListViewModel : ViewModel() {

    private val apiService: ItemBorrowingService by lazy { RetrofitManager.getService(ItemBorrowingService::class.java) }

    private val compositeDisposable = CompositeDisposable()

    val refreshData: MutableLiveData<List<ItemBorrowingItemBean>> by lazy { MutableLiveData<List<ItemBorrowingItemBean>>() }
    val moreData: MutableLiveData<List<ItemBorrowingItemBean>> by lazy { MutableLiveData<List<ItemBorrowingItemBean>>() }
    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val showRefreshLayout: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val showProgressDialog: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val hasMoreData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loadMoreError: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** 最近一次请求的条件（不含页码），加载更多时沿用 */
    private var lastParams: Map<String, String> = emptyMap()
    /**
     * Holds the page number the server reports back, not the one requested. It is 0 before any
     * response, so an early loadMore asks for page 1.
     */
    private var curPage = 0

    fun refresh(status: String?) {
        // A null or empty status sends no lendStatus, so the list is unfiltered.
        lastParams = if (status.isNullOrEmpty()) emptyMap() else mapOf("lendStatus" to status)
        showRefreshLayout.value = true
        load(1, true)
    }

    /**
     * paramName names the keyword's query field. An empty keyword is left out, so the search then
     * filters by status alone and shows the progress dialog instead of the refresh layout.
     */
    fun search(status: String?, paramName: String, keyword: String?) {
        lastParams = mutableMapOf<String, String>().apply {
            if (!status.isNullOrEmpty()) put("lendStatus", status)
            if (!keyword.isNullOrEmpty()) put(paramName, keyword)
        }
        showProgressDialog.value = true
        load(1, true)
    }

    fun loadMore() {
        load(curPage + 1, false)
    }

    private fun load(page: Int, isRefresh: Boolean) {
        // For example, lastParams {lendStatus=1} and page 3 give {lendStatus=1, curPage=3,
        // pageSize=20}.
        val params = lastParams + mapOf("curPage" to page.toString(), "pageSize" to "20")
        compositeDisposable.add(apiService.getItemBorrowingList(params).pagedListTrans()
            .doOnTerminate {
                showRefreshLayout.value = false
                showProgressDialog.value = false
            }
            .subscribe({ paged: PagedBean<ItemBorrowingItemBean> ->
                paged.pageResult?.let {
                    curPage = it.curPage
                    if (!it.isHasMore) hasMoreData.value = false
                }
                val list = paged.resultList ?: emptyList()
                // A null resultList is posted as an empty list.
                if (isRefresh) refreshData.value = list else moreData.value = list
            }, object : ErrorConsumer() {
                override fun onError(resp: BaseResp?) {
                    errorMessage.value = resp?.msg
                    // Only a failed load-more sets loadMoreError; a failed refresh or search only
                    // reports the message.
                    if (!isRefresh) loadMoreError.value = true
                }
            }))
    }

    fun remindOwner(orderId: String?) {
        orderId ?: return
        showProgressDialog.value = true
        compositeDisposable.add(apiService.remindOwner(orderId).baseTrans()
            .doOnTerminate { showProgressDialog.value = false }
            .subscribe({ errorMessage.value = "已提醒业主归还" }, object : ErrorConsumer() {
                override fun onError(resp: BaseResp?) {
                    errorMessage.value = resp?.msg
                }
            }))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
