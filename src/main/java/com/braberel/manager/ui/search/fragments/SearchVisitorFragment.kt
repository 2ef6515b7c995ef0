/*
 * Shows paged visitor search results whose paging state, curPage and pageSize, lives in the
 * adapter rather than in the fragment. Pull-to-refresh, the adapter's reload callback and onResult
 * all scroll to the top, reset the adapter's page and request it again, while load-more asks for
 * the adapter's current page without changing it here. Responses come back through fillData, and
 * error only stops the refresh spinner.
 */
package com.braberel.manager.ui.search.fragments

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.bean.PagedBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.search.adapter.SearchVisitorMainAdapter
import com.braberel.manager.ui.search.interfaces.SearchVisitorView
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean
import com.braberel.manager.uitls.DividerItemDecoration
import com.braberel.manager.uitls.ListUtils

import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchVisitorFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_search_result
    // setContent sets no fallback for this view, so the setter must run before the view is built
    // or the first request throws.
    private lateinit var searchVisitorView: SearchVisitorView
    fun setSearchVisitorView(searchVisitorView: SearchVisitorView) {
        this.searchVisitorView = searchVisitorView

    }

    private var mAdapter: SearchVisitorMainAdapter? = null

    override fun setContent() {
        search_title.text = "访客查询"
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SearchVisitorMainAdapter(mContext, search_result_rv)
        mAdapter!!.setReloadListener {
            search_result_rv.smoothScrollToPosition(0)
            mAdapter!!.resetPage()
            searchVisitorView.searchVisitor(mAdapter!!.curPage)
        }
        refresh_layout.setOnRefreshListener {
            search_result_rv.smoothScrollToPosition(0)
            mAdapter!!.resetPage()
            searchVisitorView.searchVisitor(mAdapter!!.curPage)
        }
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>,
                                           view: View, i: Int) {
                // Out-of-range taps are dropped before getItem is reached.
                if (i < 0 || i >= mAdapter!!.data.size) {
                    return
                }
                val item: VisitInfoBean = mAdapter!!.getItem(i) ?: return
                searchVisitorView.searchVisitorItemClick(i, item)
            }
        })
        mAdapter!!.openLoadMore(mAdapter!!.pageSize)
        // The page is not advanced in this fragment, so the next page number must come from the
        // adapter's own state.
        mAdapter!!.setOnLoadMoreListener { searchVisitorView.searchVisitor(mAdapter!!.curPage) }
        search_result_rv.adapter = mAdapter
        search_result_rv.addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.list_divider))
        searchVisitorView.searchVisitor(mAdapter!!.curPage)
    }

    fun fillData(data: PagedBean<VisitInfoBean>) {
        val pageInfo = data.pageResult
        mAdapter!!.setData(data.resultList, pageInfo)
        // Checks the adapter's list after setData, not the response itself, so the hint depends on
        // what the adapter kept.
        if (ListUtils.isListEmpty(mAdapter!!.data)) {
            mAdapter!!.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
        }
    }

    // Only the spinner is cleared; unlike fillData, no empty view is shown on failure.
    fun error() {
        refresh_layout.isRefreshing = false
    }

    fun onResult() {
        search_result_rv.smoothScrollToPosition(0)
        mAdapter!!.resetPage()
        searchVisitorView.searchVisitor(mAdapter!!.curPage)
    }
}
