/*
 * Concrete panel list that loads meter-reading records page by page from PanelService. A refresh
 * requests page 1 and replaces the adapter data, while load-more requests the next page and
 * appends it. dealPageInfo records the page the server returned and ends load-more when no pages
 * remain. Opening a row starts the detail screen and remembers the row, so an updated bean
 * returned with RESULT_OK replaces it in place. A result from the search screen triggers a
 * refresh.
 */
package com.braberel.manager.ui.panel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.ui.panel.api.PanelService
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.Utils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.panel_fragment_list.*

class ReadPanelListFragment : PanelListFragment() {

    companion object {

        private const val REQUEST_CODE_DETAIL = 1
        private const val REQUEST_CODE_SEARCH = 2

        /**
         * Passes the search flag through arguments, which PanelListFragment.setContent reads.
         */
        fun getInstance(isSearch: Boolean = false): ReadPanelListFragment {
            val fragment = ReadPanelListFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_SEARCH, isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val apiService by lazy {
        RetrofitManager.createService(PanelService::class.java)
    }

    // Last page number reported by the server. It is 0 until the first response, so an early
    // load-more asks for page 1.
    private var curPage: Int = 0
    // Row index opened in detail, with -1 meaning none. It is checked against the current data
    // size before use because the list may have been refreshed meanwhile.
    private var inDetailPosition = -1

    @SuppressLint("CheckResult")
    override fun setContent() {
        super.setContent()
        // Page size 20 here matches the pageSize parameter sent in buildParams.
        adapter.openLoadMore(20)
        adapter.setOnLoadMoreListener {
            onLoadMore()
        }
        adapter.setReadClickListener { position, panelBean ->
            if (Utils.isIndexInvalid(position, adapter.data.size)) {
                return@setReadClickListener
            }
            this.inDetailPosition = position
            PanelDetailActivity.startForResult(this, panelBean, REQUEST_CODE_DETAIL)
        }
        // Search mode disables pull-to-refresh and skips the first load, so rows appear only after
        // search is called.
        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener {
                onRefresh()
            }
            onRefresh()
        }
    }

    override fun onRefresh() {
        if (isSearch) {
            showLoading()
        } else {
            refreshLayout.isRefreshing = true
        }

        // doAfterTerminate clears both the spinner and the loading dialog on success or error, so
        // whichever indicator was started above is dismissed. refreshLayout is null-checked
        // because the view may be gone by then.
        getRequestObservable(true).doAfterTerminate {
            refreshLayout?.isRefreshing = false
            misLoading()
        }.subscribe({ panelList ->
            if (panelList.isEmpty()) {
                showEmptyView()
            }
            // This runs for empty results too, which clears any previous rows.
            adapter.setNewData(panelList)
            recyclerView.scrollToPosition(0)
        }, object : ErrorConsumer() {
            override fun onError(baseResp: BaseResp?) {
                CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                showEmptyView()
            }
        })
    }

    private fun onLoadMore() {
        getRequestObservable(false).subscribe({ panelList ->
            adapter.addData(panelList)
        }, object : ErrorConsumer() {
            override fun onError(baseResp: BaseResp?) {
                CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                adapter.showLoadMoreFailedView()
            }
        })
    }

    private fun getRequestObservable(isRefresh: Boolean): Observable<MutableList<PanelBean>> {
        val params = buildParams(isRefresh)
        return apiService.getReadMeterList(params).compose(
                AdvancedRetrofitHelper.rxObservableTransformer(this)).filter {
            // Responses without data are dropped here, so the subscriber gets neither a list nor
            // an error for them.
            it.data != null
        }.map {
            val resultBean = it.data
            // Page info is updated inside map, before the subscriber receives the list.
            dealPageInfo(resultBean.pageResult)
            return@map resultBean.resultList
        }
    }

    private fun buildParams(isRefresh: Boolean): Map<String, String> {
        val list = LinkedHashMap<String, String>()
        // Refresh always asks for page 1, and load-more asks for the page after the last one
        // returned: curPage 3 requests 4.
        list["curPage"] = if (isRefresh) {
            "1"
        } else {
            (curPage + 1).toString()
        }
        list["pageSize"] = "20"
        // Only non-empty filters are sent, so a cleared filter drops its parameter entirely.
        if (!filterType.isNullOrEmpty()) {
            list["type"] = filterType!!
        }
        if (!filterFrequency.isNullOrEmpty()) {
            list["period"] = filterFrequency!!
        }
        if (!filterGroup.isNullOrEmpty()) {
            list["group"] = filterGroup!!
        }
        if (!keyword.isNullOrEmpty()) {
            // Any index other than 0 or 1 falls back to serialNum.
            val keywordKey = when(searchItemIndex) {
                0 -> {
                    "location"
                }
                1 -> {
                    "panelNum"
                }
                else -> {
                    "serialNum"
                }
            }
            list[keywordKey] = keyword!!
        }
        return list
    }

    private fun dealPageInfo(pageResult: PageResult?) {
        pageResult?.let {
            curPage = it.curPage
            // When the server reports no more pages, load-more is ended on the adapter.
            if (!it.isHasMore) {
                adapter.loadComplete()
            }
        }
    }

    override fun goSearch() {
        PanelSearchActivity.startForResult(this, true, REQUEST_CODE_SEARCH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_DETAIL -> {
                // A missing extra ends handling without changing the list.
                val panelBean = data?.getSerializableExtra("panelBean") as PanelBean? ?: return
                if (Utils.isIndexInvalid(inDetailPosition, adapter.data.size)) {
                    return
                }
                // Replaces the opened row with the returned bean and passes RESULT_OK up to the
                // hosting activity.
                adapter.data[inDetailPosition] = panelBean
                adapter.notifyDataSetChanged()
                activity?.setResult(Activity.RESULT_OK)
            }
            REQUEST_CODE_SEARCH -> {
                onRefresh()
            }
        }
    }
}
