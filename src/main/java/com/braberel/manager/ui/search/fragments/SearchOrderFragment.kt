/*
 * Lists merchant order search results and leaves all loading to a SearchOrderView, which must be
 * set through setSearchOrderView before setContent runs. The first load and each swipe call
 * searchOrder(true, curPage), and load-more calls searchOrderMore(curPage). Results come back
 * through fillData to replace rows, addData to append them, dealPageInfo, showEmpty, erro and
 * over. The fragment keeps the page number reported by the server and the row last opened, so
 * onResult can update that row's status without a reload.
 */
package com.braberel.manager.ui.search.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvabex.retrofitmanager.bean.PageResult
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean
import com.braberel.manager.ui.search.adapter.SearchOrderAdapter
import com.braberel.manager.ui.search.interfaces.SearchOrderView
import com.braberel.manager.uitls.EmptyViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_search_result.*

/**
 * Merchant (business) order search results, paged 20 rows at a time.
 */
class SearchOrderFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_search_result

    private lateinit var searchOrderView: SearchOrderView
    private lateinit var mAdapter: SearchOrderAdapter
    private lateinit var emptyView: View
    // Starts at 0 and changes only when dealPageInfo receives a page from the server.
    private var curPage = 0
    // -1 means no row has been opened yet; onResult's range check skips it.
    private var inDetailPosition = -1

    fun setSearchOrderView(searchOrderView: SearchOrderView) {
        this.searchOrderView = searchOrderView
    }

    override fun setContent() {
        search_title.text = "商户订单"
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SearchOrderAdapter()
        mAdapter.openLoadMore(20)
        mAdapter.setOnLoadMoreListener { searchOrderView.searchOrderMore(curPage) }
        emptyView = EmptyViewHelper.createEmptyView(mContext, search_result_rv, R.drawable.search_result_icon, "暂无搜索结果")
        // Hidden at first so that an empty adapter does not show the no-results message before any
        // answer arrives; showEmpty reveals it.
        emptyView.visibility = View.INVISIBLE
        mAdapter.emptyView = emptyView
        search_result_rv.adapter = mAdapter
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                val item = mAdapter.getItem(position) ?: return
                inDetailPosition = position
                searchOrderView.searchOrderItemClick(item)
            }
        })
        refresh_layout.setOnRefreshListener { searchOrderView.searchOrder(true, curPage) }
        searchOrderView.searchOrder(true, curPage)
    }

    fun fillData(list: List<BusinessOrderListItemBean>) {
        mAdapter.setNewData(list)
    }

    fun addData(list: List<BusinessOrderListItemBean>) {
        mAdapter.addData(list)
    }

    /** Keeps the page the server reports; the last page stops load-more. */
    fun dealPageInfo(pageResult: PageResult?) {
        // A null pageResult leaves both the page and the load-more state untouched. For example,
        // curPage 2 with isHasMore false stores 2 and stops further load-more.
        if (pageResult != null) {
            curPage = pageResult.curPage
            if (!pageResult.isHasMore) {
                mAdapter.loadComplete()
            }
        }
    }

    fun showEmpty() {
        emptyView.visibility = View.VISIBLE
    }

    fun erro() {
        mAdapter.showLoadMoreFailedView()
    }

    fun over() {
        // Also checks for a missing view, so a response that arrives after the view is destroyed
        // does nothing.
        if (refresh_layout != null && refresh_layout.isRefreshing) {
            refresh_layout.isRefreshing = false
        }
    }

    /** The detail screen returns the order's new status in "caseStatus". */
    fun onResult(data: Intent?) {
        val status = data?.getStringExtra("caseStatus") ?: return
        // A stored position past the end of the current list is skipped, so a list that shrank
        // after the tap does not throw.
        if (inDetailPosition in 0 until mAdapter.data.size) {
            mAdapter.getItem(inDetailPosition).caseStatus = status
            mAdapter.notifyItemChanged(inDetailPosition)
        }
    }
}
