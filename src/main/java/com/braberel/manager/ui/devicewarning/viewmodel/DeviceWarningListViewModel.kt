/*
 * Pages through the device-warning list with optional category, level and status filters. Refresh
 * always asks for page 1, and load-more asks for the page after curPage. Both pass through
 * observableTransformer, which records paging info, relabels items with a pending report upload
 * and delivers one list on the main thread. Refresh and load-more results and errors go to
 * separate LiveData, and the has-more flag goes to its own.
 */
package com.braberel.manager.ui.devicewarning.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.bean.PagedBean

import com.braberel.manager.R
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.getIoThread
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.platform.BaseViewModel
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDealStatus
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import com.braberel.manager.ui.devicewarning.usecase.GetDeviceWarningList
import com.braberel.manager.ui.report.utils.ReportHelper

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import javax.inject.Inject

class DeviceWarningListViewModel @Inject constructor(
    private val getDeviceWarningList: GetDeviceWarningList
) : BaseViewModel() {

    /**
     * Holds the last page number the server reported and changes only when a response carries a
     * PageResult; after a refresh returning curPage 1, the next load-more requests page 2.
     */
    private var curPage = 1

    private val refreshData = MutableLiveData<List<DeviceWarningItem>>()
    private val moreData = MutableLiveData<List<DeviceWarningItem>>()
    private val refreshError = MutableLiveData<BaseResp>()
    private val loadMoreError = MutableLiveData<BaseResp>()
    private val hasMoreData = MutableLiveData<Boolean>()

    fun getRefreshData() = refreshData

    fun getMoreData() = moreData

    fun getRefreshError() = refreshError

    fun getLoadMoreError() = loadMoreError

    fun getHasMoreData() = hasMoreData


    /**
     * This shares its name with the getter above, and a no-argument call getRefreshData() resolves
     * to the getter because Kotlin prefers the overload that needs no defaults; a filterless
     * refresh must therefore pass at least one argument, such as null.
     */
    fun getRefreshData(deviceCategory: String? = null, warningLevel: String? = null, dealStatus: String? = null) {
        compositeDisposable.add(
            getDeviceWarningList.run(
                buildParams(
                    curPage = 1,
                    deviceCategory = deviceCategory,
                    warningLevel = warningLevel,
                    dealStatus = dealStatus
                )
            )
                .compose(observableTransformer())
                .subscribe({
                    refreshData.value = it
                }, handleError(refreshError))
        )
    }

    fun getMoreData(deviceCategory: String? = null, warningLevel: String? = null, dealStatus: String? = null) {
        compositeDisposable.add(
            getDeviceWarningList.run(buildParams(curPage + 1, deviceCategory, warningLevel, dealStatus))
                .compose(observableTransformer())
                .subscribe({
                    moreData.value = it
                }, handleError(loadMoreError))
        )
    }


    /**
     * subscribeOn moves the whole upstream, including dealPageInfo and the ReportHelper lookups,
     * onto the IO thread. toList gathers the flattened items back into a single list, and
     * observeOn returns it to the main thread, where the subscribers set the LiveData values.
     */
    private fun observableTransformer(): ObservableTransformer<PagedBean<DeviceWarningItem>, List<DeviceWarningItem>>? =
        ObservableTransformer {
            it.map { bean ->
                dealPageInfo(bean.pageResult)
                bean.resultList
            }
                .flatMap { Observable.fromIterable(it) }
                .subscribeOn(getIoThread())
                .map { item ->
                    // Warnings still to deal with a pending report upload are shown as work order dealing
                    if (item.dealStatus == DeviceWarningDealStatus.TO_DEAL && ReportHelper.hasToUploadDeviceWarningReport(
                            item.warningInfoId
                        )
                    ) {
                        // Items are modified in place, so the adapter's color (from dealStatus)
                        // and its label (from dealStatusStr) both switch to the work-order-dealing
                        // state.
                        item.dealStatus = DeviceWarningDealStatus.WORK_ORDER_DEALING
                        item.dealStatusStr = LMmanagerApplicaotion.context.getString(R.string.device_warning_deal_status_work_order_dealing)
                    }
                    item
                }.toList().toObservable()
                .observeOn(getMainThread())
        }


    private fun dealPageInfo(pageResult: PageResult?) {
        pageResult?.let {
            curPage = it.curPage
            // postValue is used because this runs on the IO thread, where setValue would throw.
            hasMoreData.postValue(it.isHasMore)
        }
    }

    private fun buildParams(
        curPage: Int, deviceCategory: String? = null,
        warningLevel: String? = null, dealStatus: String? = null
    ): GetDeviceWarningList.Params {
        // Page size is fixed at 20, and filters are added only when non-empty; for example,
        // buildParams(3, null, "2", "") yields curPage=3, pageSize=20, warningLevel=2.
        val params =
            mutableMapOf("curPage" to curPage.toString(),
                "pageSize" to "20")
        if (!deviceCategory.isNullOrEmpty())
            params["deviceCategory"] = deviceCategory!!
        if (!warningLevel.isNullOrEmpty())
            params["warningLevel"] = warningLevel!!
        if (!dealStatus.isNullOrEmpty())
            params["dealStatus"] = dealStatus!!
        return GetDeviceWarningList.Params(params)
    }
}
