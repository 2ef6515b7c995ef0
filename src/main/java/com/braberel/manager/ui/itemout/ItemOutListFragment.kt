/*
 * Shows a paged list of item-out records loaded through ItemOutService. The list runs in one of
 * two modes, set by the isSearch argument: a pull-to-refresh list, or a search result list. Both
 * refresh() and onLoadMore() go through getRequestObservable. It builds query parameters from
 * curPage and the search fields, then unwraps the paged response. dealPageInfo records the page
 * state before the list reaches the subscriber. Refresh replaces the adapter data and load-more
 * appends to it. In search mode nothing loads on start, and rows appear only after search() is
 * given a keyword.
 */
package com.braberel.manager.ui.itemout

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemout.adapter.ItemOutRecyclerAdapter
import com.braberel.manager.ui.itemout.api.ItemOutService
import com.braberel.manager.ui.itemout.bean.ItemOutBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_out_fragment_list.*

class ItemOutListFragment : BaseFragment() {
    private val apiService: ItemOutService by lazy { RetrofitManager.createService(ItemOutService::class.java) }
    private val adapter: ItemOutRecyclerAdapter by lazy { ItemOutRecyclerAdapter() }
    // Last page number reported by the server, starting at 0. On load-more the next request asks
    // for curPage + 1, so after the server reports page 2 it asks for "3".
    private var curPage = 0
    private var emptyView: View? = null
    // Set from the fragment arguments in setContent. Decides whether pull-to-refresh is enabled
    // and what refreshOnStart answers.
    private var isSearch = false

    /** 搜索类型索引:0 业主姓名,1 房号,其他 物品 */
    private var searchItemIndex = 0

    /** 搜索关键字 */
    private var searchKeyword = ""

    override fun getLayoutResId() = R.layout.item_out_fragment_list

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeResId(R.dimen.margin_xsmall)
                .colorResId(R.color.transparent)
                .build()
        )
        // The empty view is created hidden. Only showEmptyView makes it visible: after an empty or
        // failed refresh, or when the search keyword is cleared.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.search_result_icon, R.string.no_content_for_now)
        emptyView?.invisible()
        adapter.emptyView = emptyView
        // The load-more threshold of 20 matches the pageSize that buildParams sends.
        adapter.openLoadMore(20)
        adapter.setOnLoadMoreListener { onLoadMore() }
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // Ignores taps on positions outside the current data list.
                if (Utils.isIndexInvalid(position, adapter?.data?.size ?: 0)) return
                val itemOutBean = this@ItemOutListFragment.adapter.getItem(position)
                ItemOutDetailActivity.start(this@ItemOutListFragment, itemOutBean)
            }
        })
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun SimpleOnItemChildClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // Uses the listener's own adapter argument and casts the item to ItemOutBean. A
                // child tap then dials the owner's mobile number.
                val itemOutBean = adapter!!.getItem(position) as ItemOutBean
                DialogManager.sendCall(this@ItemOutListFragment.mContext, itemOutBean.ownerMobile)
            }
        })
        val bundle = arguments
        // Missing arguments or a missing key both give false, so such a fragment behaves as the
        // plain list.
        isSearch = bundle?.getBoolean(EXTRA_IS_SEARCH, false) ?: false
        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener { refresh() }
        }

        layout_search.setOnClickListener {
            UIHelper.jump(this, ItemOutSearchActivity::class.java)
        }
    }

    // Answers false in search mode, where rows come only from search().
    override fun refreshOnStart() = !isSearch

    public override fun refresh() {
        // In search mode the refresh layout is disabled, so a loading indicator is shown instead.
        // doAfterTerminate clears both indicators on success or error.
        if (isSearch) showLoading() else refreshLayout?.isRefreshing = true
        getRequestObservable(true)
                .doAfterTerminate {
                    misLoading()
                    refreshLayout?.isRefreshing = false
                }
                .subscribe(
                        {
                            // An empty page shows the empty view, but setNewData still runs so
                            // that earlier rows are cleared.
                            if (it.isEmpty()) {
                                showEmptyView()
                            }
                            adapter.setNewData(it)
                        },
                        object : ErrorConsumer() {
                            override fun onError(baseResp: BaseResp?) {
                                CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                                showEmptyView()
                            }
                        })

    }

    private fun showEmptyView() {
        if (emptyView == null || !emptyView!!.isShown) {
            emptyView?.visible()
        }
    }

    // A failure leaves curPage unchanged, because dealPageInfo never runs, so a retry asks for the
    // same page.
    private fun onLoadMore() {
        getRequestObservable(false)
                .subscribe(
                        {
                            adapter.addData(it)
                        },
                        object : ErrorConsumer() {
                            override fun onError(baseResp: BaseResp?) {
                                CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                                adapter.showLoadMoreFailedView()
                            }
                        }
                )
    }

    // Responses with null data are dropped by filter, and the subscriber then receives no item at
    // all. dealPageInfo runs inside map, before setNewData or addData, so curPage and the
    // load-complete state are updated first. A null resultList becomes an empty list.
    private fun getRequestObservable(isRefresh: Boolean): Observable<List<ItemOutBean>> {
        return apiService
                .getItemOutList(buildParams(isRefresh))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer<SimplePagedListResp<ItemOutBean>>(this))
                .filter { it.data != null }
                .map { it.data }
                .map { pagedBean ->
                    dealPageInfo(pagedBean.pageResult)
                    pagedBean.resultList ?: listOf()
                }
    }

    private fun dealPageInfo(pageResult: PageResult?) {
        // Without page info, curPage and the load-more state stay as they were.
        pageResult ?: return
        curPage = pageResult.curPage
        if (!pageResult.isHasMore) {
            adapter.loadComplete()
        }
    }

    private fun buildParams(isRefresh: Boolean): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if (isRefresh) {
            // A refresh always asks for page 1, whatever curPage holds.
            params["curPage"] = 1.toString()
        } else {
            params["curPage"] = (curPage + 1).toString()
        }
        params["pageSize"] = "20"
        // At most one search field is sent, chosen by searchItemIndex. For example, index 1 with
        // keyword "302" adds roomId=302.
        if (searchKeyword.isNotEmpty()) {
            val key = when (searchItemIndex) {
                0 -> "ownerName"
                1 -> "roomId"
                2 -> "goods"
                else -> "goods"
            }
            params[key] = searchKeyword
        }
        return params
    }

    // Stores the field index. An empty keyword clears the list and shows the empty view; any other
    // keyword is stored and reloads from page 1.
    fun search(searchItemIndex: Int, keyword: String?) {
        this.searchItemIndex = searchItemIndex
        if (keyword.isNullOrEmpty()) {
            // 清空搜索数据框时,清空搜索数据,显示空布局视图
            adapter.setNewData(null)
            showEmptyView()
        } else {
            // keyword is non-null here, since isNullOrEmpty returned false.
            searchKeyword = keyword!!
            refresh()
        }
    }

    // Passing false leaves the current visibility unchanged.
    fun showSearchLayout(show: Boolean) {
        if (show) {
            layout_search.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val EXTRA_IS_SEARCH = "isSearch"
        /**
         * The flag is stored in the fragment arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun getInstance(isSearch: Boolean = false): ItemOutListFragment {
            val fragment = ItemOutListFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_SEARCH, isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }
}
