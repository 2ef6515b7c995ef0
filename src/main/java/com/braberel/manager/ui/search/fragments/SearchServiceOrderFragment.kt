/*
 * Shows paged service-order search results in a list with pull-to-refresh and load-more. Every
 * request goes through a SearchServiceOrderView, which calls back with fillData for a first page,
 * fillMoreData for later pages, erro on failure and end to stop the spinner. curPage is reset on
 * refresh, bumped on load-more and then synced to the server's page info. inDetailPosition
 * remembers the tapped row so onResult can patch its status.
 */
package com.braberel.manager.ui.search.fragments

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.bean.PagedBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.order.bean.ServiceOrderBean
import com.braberel.manager.ui.search.SearchActivity
import com.braberel.manager.ui.search.adapter.SearchServiceOrderAdapter
import com.braberel.manager.ui.search.interfaces.SearchServiceOrderView
import com.braberel.manager.uitls.EmptyViewHelper

import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchServiceOrderFragment : BaseFragment(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutResId() = R.layout.fragment_search_result

    // Whatever the setter stored is replaced in setContent by the hosting activity, which must be
    // a SearchActivity or the cast throws.
    private lateinit var searchServiceOrderView: SearchServiceOrderView

    fun setSearchServiceOrderView(searchServiceOrderView: SearchServiceOrderView) {
        this.searchServiceOrderView = searchServiceOrderView
    }

    private val pageSize = 20

    private var curPage = 1
    private lateinit var mAdapter: SearchServiceOrderAdapter
    private lateinit var emptyView: View
    // -1 means no row has been opened, and onResult does nothing until a tap sets it.
    private var inDetailPosition = -1

    override fun setContent() {
        search_title.text = "服务工单"
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SearchServiceOrderAdapter()
        mAdapter.openLoadMore(pageSize)
        mAdapter.setOnLoadMoreListener(this)
        emptyView = EmptyViewHelper.createEmptyView(mContext, search_result_rv, R.drawable.search_result_icon, "暂无搜索结果")
        // Kept hidden until a result arrives, so the empty hint does not flash before the first
        // search returns.
        emptyView.visibility = View.INVISIBLE
        mAdapter.emptyView = emptyView
        search_result_rv.adapter = mAdapter
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                val item = mAdapter.getItem(position) ?: return
                inDetailPosition = position
                searchServiceOrderView.searchServiceOrderItemClick(item)
            }
        })
        refresh_layout.setOnRefreshListener(this)
        searchServiceOrderView = activity as SearchActivity
        searchServiceOrderView.searchServiceOrder(curPage)

    }

    override fun onLoadMoreRequested() {
        // Advanced before the request, so from page 1 this asks for page 2; dealPageInfo later
        // syncs it to the page the server reports.
        curPage++
        searchServiceOrderView.searchServiceOrder(curPage)
    }

    override fun onRefresh() {
        curPage = 1
        searchServiceOrderView.searchServiceOrder(curPage)
    }

    fun fillData(data: PagedBean<ServiceOrderBean>) {
        val freshData = data.resultList
        // Page info is applied after the rows are replaced, as setNewData re-opens load-more.
        setFreshData(freshData)
        dealPageInfo(data.pageResult)

    }

    private fun setFreshData(data: List<ServiceOrderBean>?) {
        // A null or empty first page reveals the empty view, and setNewData is still called so the
        // old rows are replaced.
        if (data == null || data.isEmpty()) {
            if (!emptyView.isShown) {
                emptyView.visibility = View.VISIBLE
            }
        }
        mAdapter.setNewData(data)
    }

    fun erro() {
        if (!emptyView.isShown) {
            emptyView.visibility = View.VISIBLE
        }
    }

    // With no page info, curPage keeps its local value; when hasMore is false, loadComplete ends
    // further load-more requests.
    private fun dealPageInfo(pageResult: PageResult?) {
        if (pageResult != null) {
            curPage = pageResult.curPage
            if (!pageResult.isHasMore) {
                mAdapter.loadComplete()
            }
        }
    }

    fun fillMoreData(data: PagedBean<ServiceOrderBean>) {
        val resultList = data.resultList
        if (resultList != null) {
            mAdapter.addData(resultList)
        }
        dealPageInfo(data.pageResult)
    }

    fun end() {
        // The synthetic view can be null if the fragment's view is gone when this callback
        // arrives.
        if (refresh_layout != null && refresh_layout.isRefreshing) {
            refresh_layout.isRefreshing = false
        }
    }

    fun onResult(data: Intent?) {
        // Both checks keep a stale position from indexing past a list that shrank after a refresh;
        // the intent must be non-null here because of the !! below.
        if (inDetailPosition >= 0) {
            if (inDetailPosition < mAdapter.data.size) {
                val caseStatus = data!!.getStringExtra("caseStatus")
                mAdapter.getItem(inDetailPosition).caseStatus = caseStatus
                mAdapter.notifyItemChanged(inDetailPosition)
            }
        }
    }
}
