/*
 * Paged meter-reading list that loads PanelBean rows from PanelService, 20 per page. In normal
 * mode it uses pull-to-refresh; in search mode it shows a loading indicator instead. onRefresh
 * requests page 1 and replaces the adapter data, while onLoadMore requests curPage + 1 and
 * appends. Both go through getRequestObservable, which records the server's page number and stops
 * load-more when no pages remain. Tapping a row opens the detail screen for a result, and a
 * returned bean replaces the row at the remembered position.
 */
package com.braberel.manager.ui.panel.newui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.ui.panel.PanelDetailActivity
import com.braberel.manager.ui.panel.PanelSearchActivity
import com.braberel.manager.ui.panel.api.PanelService
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.Utils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.panel_fragment_list_new.*

/**
 *  Des：抄表
 */
class ReadPanelListNewFragment : PanelListNewFragment() {

    private val apiService by lazy {
        createApiService<PanelService>()
    }

    private var curPage = 0
    // Position of the row opened in detail, -1 until a row is tapped. It is re-checked against the
    // data size when the result arrives.
    private var inDetailPosition = -1

    override fun setContent() {
        super.setContent()

        // The page size of 20 matches pageSize in buildParams.
        adapter.openLoadMore(20)
        adapter.setOnLoadMoreListener { onLoadMore() }
        adapter.setReadClickListener { position, data ->
            if (Utils.isIndexInvalid(position, adapter.data.size)) return@setReadClickListener
            inDetailPosition = position
            PanelDetailActivity.startForResult(this, data, REQUEST_CODE_DETAIL)
        }
        // In search mode pull-to-refresh is disabled and nothing loads at start; a later search
        // call triggers the load.
        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener { onRefresh() }
            onRefresh()
        }
    }

    override fun onRefresh() {
        if (isSearch) {
            showLoading()
        } else {
            refreshLayout.isRefreshing = true
        }
        // true makes buildParams ask for page "1" whatever curPage holds.
        getRequestObservable(true)
                .doAfterTerminate {
                    val layout = refreshLayout
                    layout?.isRefreshing = false
                    misLoading()
                }
                .subscribe({
                    // An empty result shows the empty view, and setNewData still replaces the old
                    // rows.
                    if (it.isEmpty()) {
                        showEmptyView()
                    }
                    adapter.setNewData(it)
                    // Jumps back to the first row so the new result starts at the top.
                    recyclerView.scrollToPosition(0)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                        showEmptyView()
                    }
                })
    }

    // No refresh indicator here. On failure the adapter's load-more-failed footer is shown instead
    // of the empty view.
    private fun onLoadMore() {
        getRequestObservable(false)
                .subscribe({
                    adapter.addData(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                        adapter.showLoadMoreFailedView()
                    }
                })
    }

    // Responses with null data are filtered out, so no subscriber callback runs and the list stays
    // as it was. The map step updates the page state before passing resultList on.
    private fun getRequestObservable(isRefresh: Boolean): Observable<List<PanelBean>> {
        val params = buildParams(isRefresh)
        return apiService.getReadMeterList(params).compose(AdvancedRetrofitHelper.rxObservableTransformer<SimplePagedListResp<PanelBean>>(this@ReadPanelListNewFragment))
                .filter { it.data != null }
                .map {
                    val data = it.data
                    dealPageInfo(data.pageResult)
                    data.resultList
                }
    }

    private fun buildParams(isRefresh: Boolean): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // Example: with curPage 3, load-more asks for "4".
            put("curPage", if (isRefresh) "1" else (curPage + 1).toString())

            put("pageSize", "20")

            // The this@ qualifier reads the fragment properties that the local names shadow. Null
            // or empty filters are left out of the request.
            val filterType = this@ReadPanelListNewFragment.filterType
            if (!filterType.isNullOrEmpty()) {
                put("type", filterType)
            }
            val filterFrequency = this@ReadPanelListNewFragment.filterFrequency
            if (!filterFrequency.isNullOrEmpty()) {
                put("period", filterFrequency)
            }
            val filterGroup = this@ReadPanelListNewFragment.filterGroup
            if (!filterGroup.isNullOrEmpty()) {
                put("group", filterGroup)
            }

            val keyword = this@ReadPanelListNewFragment.keyword
            if (!keyword.isNullOrEmpty()) {
                val index = searchItemIndex
                // 0 maps to location and 1 to panelNum; any other index, such as 2, maps to
                // serialNum.
                val paramName = when (index) {
                    0 -> "location"
                    1 -> "panelNum"
                    else -> "serialNum"
                }
                put(paramName, keyword)
            }
        }
    }

    // Null page info leaves curPage and the load-more state unchanged. curPage is taken from the
    // server rather than incremented locally.
    private fun dealPageInfo(pageResult: PageResult?) {
        if (pageResult == null) return
        curPage = pageResult.curPage
        if (!pageResult.isHasMore) {
            adapter.loadComplete()
        }
    }

    override fun goSearch() {
        PanelSearchActivity.startForResult(this, true, REQUEST_CODE_SEARCH)
    }
    fun filterData(filterType: String, filterFrequency: String) {
        this.filterType = filterType
        this.filterFrequency = filterFrequency
        onRefresh()
    }
    // Unlike the base search, an empty keyword does not clear the list. It leaves search mode,
    // re-enables pull-to-refresh and reloads without a keyword. searchItemIndex is left unchanged.
    fun search(keyword: String) {
        this.keyword = keyword
        isSearch = !CommonUtils.isEmpty(keyword)
        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener { onRefresh() }
        }
        onRefresh()
    }
    // Results other than RESULT_OK are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_DETAIL -> {
                data?.let {
                    // The detail screen returns the updated bean under "panelBean". The row is
                    // replaced in place, and the host activity's result is set to OK so its own
                    // caller learns that data changed.
                    val bean = it.getSerializableExtra("panelBean") as PanelBean?
                    if (bean == null) return
                    if (Utils.isIndexInvalid(inDetailPosition, adapter.data.size)) return
                    adapter.data[inDetailPosition] = bean
                    adapter.notifyDataSetChanged()
                    activity?.setResult(Activity.RESULT_OK)
                }
            }
            REQUEST_CODE_SEARCH -> {
                // A successful return from the search screen reloads page 1 with the current
                // filters and keyword.
                onRefresh()
            }
        }
    }
    companion object {
        /**
         * With the default isSearch of false, the fragment shows the normal list and loads on
         * start.
         */
        fun getInstance(isSearch: Boolean = false): ReadPanelListNewFragment {
            return ReadPanelListNewFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_IS_SEARCH, isSearch)
                }
            }
        }
        private const val REQUEST_CODE_DETAIL = 1
        private const val REQUEST_CODE_SEARCH = 2
    }
}
