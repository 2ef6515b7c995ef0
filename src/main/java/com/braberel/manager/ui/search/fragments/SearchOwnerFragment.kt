/*
 * Shows a paged list of owner search results and passes paging and taps to a SearchOwnerView host.
 * setSearchOwnerView must be called before setContent, because setContent wires every callback to
 * the host and asks it for the first page at once. The adapter holds the paging state. Load-more,
 * pull-to-refresh and the adapter's reload button all call searchOwner with adapter.curPage. The
 * host answers through fillData, which fills the adapter and stops the refresh spinner.
 */
package com.braberel.manager.ui.search.fragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.model.bean.OwnerSearchBean
import com.braberel.manager.ui.search.adapter.SearchOwnerAdapter
import com.braberel.manager.ui.search.interfaces.SearchOwnerView
import com.braberel.manager.uitls.DividerItemDecoration
import com.braberel.manager.uitls.ListUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchOwnerFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_search_result

    private lateinit var searchOwnerView: SearchOwnerView
    private var mAdapter: SearchOwnerAdapter? = null

    fun setSearchOwnerView(searchOwnerView: SearchOwnerView) {
        this.searchOwnerView = searchOwnerView
    }

    override fun setContent() {
        search_title.text = "业主查询"
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        val adapter = SearchOwnerAdapter(mContext, search_result_rv)
        mAdapter = adapter
        adapter.setReloadListener { reload() }
        refresh_layout.setOnRefreshListener { reload() }
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>, view: View, i: Int) {
                // Positions outside the adapter's current data are ignored, so a tap never reads
                // past the list.
                if (i < 0 || i >= adapter.data.size) return
                val item: OwnerSearchBean = adapter.getItem(i) ?: return
                searchOwnerView.searchOwnerItemClick(item)
            }
        })
        adapter.openLoadMore(adapter.pageSize)
        adapter.setOnLoadMoreListener { searchOwnerView.searchOwner(adapter.curPage) }
        search_result_rv.adapter = adapter
        search_result_rv.addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.list_divider))
        // This is the first request; the list stays empty until the host calls fillData.
        searchOwnerView.searchOwner(adapter.curPage)
    }

    private fun reload() {
        // Scrolls to the top and resets the adapter's page before asking again, so the answer
        // starts from the first page. mAdapter is null until setContent has run, so calling this
        // earlier throws.
        search_result_rv.smoothScrollToPosition(0)
        mAdapter!!.resetPage()
        searchOwnerView.searchOwner(mAdapter!!.curPage)
    }

    fun fillData(data: PagedBean<OwnerSearchBean>) {
        // The ?. call skips this step when the layout view is no longer present.
        refresh_layout?.isRefreshing = false
        mAdapter!!.setData(data.resultList, data.pageResult)
        // If the adapter is still empty after setData, the no-result view is shown.
        if (ListUtils.isListEmpty(mAdapter!!.data)) {
            mAdapter!!.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
        }
    }

    // An owner edited in the detail screen is read again from the first page.
    fun onResult() {
        reload()
    }
}
