/*
 * Lists deposit search results in a ListView and asks its SearchSaveView host for another page
 * when the last row comes into view. setSearchSaveView must run before setContent. Each request
 * sets loading and records whether it is a refresh. The host answers with fillData, which clears
 * the list only for a refresh and stores the page state, and then with onEnd, which lets the next
 * scroll load start.
 */
package com.braberel.manager.ui.search.fragments

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.save.bean.DepositBean
import com.braberel.manager.ui.search.adapter.SearchSaveAdapter
import com.braberel.manager.ui.search.interfaces.SearchSaveView
import com.braberel.manager.widget.LoadView
import kotlinx.android.synthetic.main.fragment_search_save.*

/**
 * Deposit (storage) search results; pages are appended as the list is scrolled to its end.
 */
class SearchSaveFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_search_save

    private lateinit var searchSaveView: SearchSaveView
    private lateinit var loadView: LoadView
    private val adapter = SearchSaveAdapter()
    private val items = ArrayList<DepositBean>()
    // These hold the page and more-flag from the server's last page result. loading blocks
    // overlapping scroll loads, and isRefresh tells fillData whether to clear first.
    private var curPage = 0
    private var hasMore = true
    private var loading = false
    private var isRefresh = true

    fun setSearchSaveView(searchSaveView: SearchSaveView) {
        this.searchSaveView = searchSaveView
    }

    override fun setContent() {
        loadView = LoadView.create(requireView())
        loadView.setReloadListener { load(true) }
        adapter.setContext(mContext).setT(items)
        save_lv.adapter = adapter
        save_lv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position in items.indices) searchSaveView.searchSaveItemClick(items[position])
        }
        save_lv.setOnScrollListener(object : android.widget.AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: android.widget.AbsListView?, scrollState: Int) {}
            override fun onScroll(view: android.widget.AbsListView?, first: Int, visible: Int, total: Int) {
                // Fires once the last row is visible: with first 10, visible 5 and total 15, 10 +
                // 5 >= 15 loads. The total > 0 check stops an empty list from loading.
                if (total > 0 && first + visible >= total && hasMore && !loading) load(false)
            }
        })
        refresh_layout.setOnRefreshListener { load(true) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        loading = true
        isRefresh = refresh
        // A refresh asks for page 0; a scroll load passes the page the server last reported.
        searchSaveView.searchSave(refresh, loadView, if (refresh) 0 else curPage)
    }

    fun fillData(data: PagedBean<DepositBean>) {
        if (isRefresh) items.clear()
        data.resultList?.let { items.addAll(it) }
        data.pageResult?.let {
            curPage = it.curPage
            hasMore = it.isHasMore
        }
        adapter.notifyDataSetChanged()
        if (items.isEmpty()) loadView.onNoDate("暂无搜索结果") else loadView.onloadFinish()
        save_lv.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    fun erro() {
        // Stops scroll loads until a later fillData brings a page result that has more. A refresh
        // still runs, because load(true) does not check hasMore.
        hasMore = false
    }

    fun onEnd() {
        // Must follow each request, or loading stays set and scrolling stops fetching pages.
        loading = false
        refresh_layout?.isRefreshing = false
    }

    /** A deposit picked up in the detail screen is read again from the first page. */
    fun onResult(data: Intent?) {
        load(true)
    }
}
