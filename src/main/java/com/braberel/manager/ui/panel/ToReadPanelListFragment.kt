/*
 * Shows the current community's panels from a local SQLite cache, filtered by status, plan date,
 * group, frequency, type and search keyword. A remote sync through MeterOfflineHelper refills that
 * cache, and its listener stops the refresh spinner and reloads cache page 0. Cache pages of 20
 * rows are queried on ioThread and applied to the adapter on mainThread, and curCachePage moves
 * forward only after a page loads successfully. In search mode pull-to-refresh and paging are off,
 * and the list is loaded only by onRefresh or by a returning search with one unpaged query. A
 * successful return from the feedback screen starts a new remote sync.
 */
package com.braberel.manager.ui.panel

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.braberel.manager.R
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.model.bean.PanelBean_Table
import com.braberel.manager.ui.panel.utils.MeterOfflineHelper
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DateUtils
import com.braberel.manager.uitls.NetUtils
import com.braberel.manager.uitls.Utils
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.reactivex.Single

/**
 * 待抄表Fragment
 */
class ToReadPanelListFragment : PanelListFragment() {

    companion object {

        /**
         * Key under which getInstance stores the status filter; setContent reads it back and
         * getDataFromCache parses it as an Int.
         */
        private const val EXTRA_FILTER_STATUS = "filterStatus"

        private const val REQUEST_CODE_FEED_BACK = 1
        private const val REQUEST_CODE_SEARCH = 2

        /**
         * Status codes with their own queries in getDataFromCache; any other integer is matched
         * directly against meterStatus.
         */
        private const val STATUS_TODO_OVERTIME = 10
        private const val STATUS_TODO_TODAY = 11
        private const val STATUS_PLAN_TOMORROW = 12

        /**
         * With the default empty filterStatus, toIntOrNull yields null, so the query takes the
         * branch that excludes meterStatus 3 and 4.
         */
        fun getInstance(isSearch: Boolean = false, filterStatus: String = ""): ToReadPanelListFragment {
            return ToReadPanelListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSearch", isSearch)
                    putString(EXTRA_FILTER_STATUS, filterStatus)
                }
            }
        }
    }

    /**
     * Index of the last cache page that loaded successfully; a failed load-more leaves it
     * unchanged, so the retry asks for the same page.
     */
    private var curCachePage: Int = 0

    private val offlineHelper by lazy { MeterOfflineHelper.getInstance(mContext) }

    /**
     * Shared by the initial sync, pull-to-refresh and feedback results; every callback
     * dereferences view with !!, so it expects the view to still exist when the helper calls back.
     */
    private val onlineDataFetchListener = object : MeterOfflineHelper.DataFetchListener {

        override fun onSuccess() {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
            /**
             * 请求远程数据成功后，更新未完成的数据
             */
            if (!isSearch) {
                (activity as PanelMainActivity?)?.updateUnCompleteData()
            }
            // Reload from page 0 so paging restarts on the freshly synced cache.
            loadDataFromCache(true)
        }

        override fun onError() {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        }

        override fun onCancel() {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        }
    }

    private var filterStatus: String? = ""

    override fun setContent() {
        super.setContent()
        arguments?.let {
            // getString can return null here; getDataFromCache then treats the filter as -1.
            filterStatus = it.getString(EXTRA_FILTER_STATUS)
        }
        //  搜索页面待抄表列表中不刷新
        if (isSearch) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
                isEnabled = false
            }
        } else {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
                isEnabled = true
                setOnRefreshListener {
                    getDataFromRemote()
                }
            }
            /**
             * 每次加载20条数据
             */
            adapter.openLoadMore(20)
            // Load-more is wired only outside search, which matches the unpaged query used in
            // search mode.
            adapter.setOnLoadMoreListener {
                loadDataFromCache(false)
            }
            // Cached rows are shown first, then a sync runs whose onSuccess reloads page 0 again.
            loadDataFromCache(true)
            getDataFromRemote()
        }

        /**
         * 点击抄表，跳转到录入页面
         */
        adapter.setToReadClickListener { position, panelBean ->
            if (Utils.isIndexInvalid(position, adapter.data.size)) return@setToReadClickListener
            // Reached only for a position inside adapter.data; the result returns through
            // onActivityResult under REQUEST_CODE_FEED_BACK.
            PanelFedBackActivity.startForResult(this@ToReadPanelListFragment, panelBean, position, REQUEST_CODE_FEED_BACK)
        }
    }

    private fun getDataFromRemote() {
        // Without a network the spinner is cleared and a toast shown, and the cache is not
        // reloaded.
        if (NetUtils.hasNetwork(mContext)) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
            offlineHelper.fetchDataOnline(onlineDataFetchListener)
        } else {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            CustomToast.noNetOrNetError(mContext)
        }
    }

    override fun onRefresh() {
        loadDataFromCache(true)
    }

    private fun loadDataFromCache(isRefresh: Boolean) {
        // Example: with pages 0 and 1 loaded, curCachePage is 1, so load-more asks for page 2,
        // which is offset 40.
        val curPage = if (isRefresh) 0 else curCachePage + 1
        val disposable = Single.fromCallable {
            getDataFromCache(curPage)
        }.subscribeOn(ioThread)
                .observeOn(mainThread)
                .doOnSuccess {
                    // Runs on the main thread before the success callback, so the page index is
                    // already advanced when rows reach the adapter.
                    curCachePage = curPage
                }
                .subscribe(
                        { list ->
                            if (isRefresh) {
                                adapter.setNewData(list)
                                if (list.isEmpty()) {
                                    showEmptyView()
                                } else {
                                    view!!.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                                }
                            } else {
                                adapter.addData(list)
                            }
                            // A page shorter than the 20-row limit means the cache is exhausted;
                            // for example 13 rows ends load-more.
                            if (list.size < 20) {
                                adapter.loadComplete()
                            }
                        },
                        {
                            it.printStackTrace()
                            if (isRefresh) {
                                CustomToast.makeToast(mContext, "加载数据失败")
                                showEmptyView()
                            } else {
                                adapter.showLoadMoreFailedView()
                            }
                        })
        // Tracking the subscription lets the inherited compositeDisposable cancel a query that is
        // still pending.
        compositeDisposable.add(disposable)
    }

    private fun getDataFromCache(curPage: Int): List<PanelBean> {
        val communityId = LoginInfoManager.getCurrentCommunityId()
        val queryBuilder = SQLite.select()
                .from(PanelBean::class).where(PanelBean_Table.communityId.eq(communityId))
        // A null or non-numeric filterStatus becomes -1, the branch with no specific status
        // filter.
        val status = filterStatus?.toIntOrNull() ?: -1
        if (status != -1) {
            // Wrapping planDate in SQLite date() compares only its day part against today's and
            // tomorrow's date strings.
            val planDateSqlMethod = Method("date", PanelBean_Table.planDate)
            val toDay = DateUtils.getNowDate()
            when (status) {
                STATUS_TODO_OVERTIME -> queryBuilder.and(
                        PanelBean_Table.meterStatus.`in`(1, 2)
                )
                        .and(planDateSqlMethod.lessThan(toDay))
                STATUS_TODO_TODAY -> queryBuilder
                        .and(PanelBean_Table.meterStatus.eq(1))
                        .and(planDateSqlMethod.eq(toDay))
                STATUS_PLAN_TOMORROW -> {
                    val tomorrow = DateUtils.getBeforeAndAfterDate(1)
                    queryBuilder
                            .and(PanelBean_Table.meterStatus.eq(1))
                            .and(planDateSqlMethod.eq(tomorrow))
                }
                else -> queryBuilder.and(PanelBean_Table.meterStatus.eq(status))
            }
        } else {
            queryBuilder.and(PanelBean_Table.meterStatus.notIn(3, 4))
        }
        // planDate and then panelSerialNum decide the order; the meterStatus ordering added later
        // only breaks remaining ties.
        queryBuilder.orderBy(Method("datetime", PanelBean_Table.planDate), true)
                .orderBy(PanelBean_Table.panelSerialNum, true)
        //  筛选条件
        val filterGroup = filterGroup
        // Each non-empty filter is ANDed onto the query; null or empty filters are skipped.
        if (!filterGroup.isNullOrEmpty()) {
            queryBuilder.and(PanelBean_Table.groupID.eq(filterGroup))
        }
        val filterFrequency = filterFrequency
        if (!filterFrequency.isNullOrEmpty()) {
            queryBuilder.and(PanelBean_Table.period.eq(filterFrequency))
        }

        val filterType = filterType
        if (!filterType.isNullOrEmpty()) {
            queryBuilder.and(PanelBean_Table.typeID.eq(filterType))
        }

        //  搜索相关
        val keyword = keyword
        if (!keyword.isNullOrEmpty()) {
            val whereProperty = when (searchItemIndex) {
                //按位置搜索
                0 -> PanelBean_Table.location
                //按面版序列号
                1 -> PanelBean_Table.panelSerialNum
                //按设备序列号搜索
                else -> PanelBean_Table.serialNum
            }
            // Matches the keyword anywhere in the chosen column, so "12" matches "A123".
            queryBuilder.and(whereProperty.like("%$keyword%"))
        }

        queryBuilder.orderBy(PanelBean_Table.meterStatus, true)
        //  搜索页面不分页
        if (!isSearch) {
            // Example: curPage 2 returns rows 40 to 59 of the ordered result.
            queryBuilder.limit(20).offset(curPage * 20)
        }

        return queryBuilder.queryList()
    }

    override fun goSearch() {
        PanelSearchActivity.startForResult(this@ToReadPanelListFragment, false, REQUEST_CODE_SEARCH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens return nothing, so neither a sync nor a reload runs.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_FEED_BACK -> {
                // A reading was submitted, so a full remote sync refreshes the cache and then the
                // list.
                getDataFromRemote()
            }
            REQUEST_CODE_SEARCH -> {
                loadDataFromCache(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper is released with the view, since the listener callbacks depend on that view.
        offlineHelper.releaseRes()
    }
}
