/*
 * Shows a paged list of PanelBean rows read from the local DBFlow database, limited to the current
 * community and narrowed by a status code from the arguments plus the inherited group, frequency,
 * type and keyword fields. A remote fetch through MeterOfflineHelper updates that database, and
 * each successful fetch reloads the first cached page. Cache queries run on the IO thread, deliver
 * on the main thread and fill the adapter 20 rows at a time, with curCachePage holding the last
 * page shown. In search mode pull-to-refresh and paging are off and one query returns every match.
 * Results from the feedback screen trigger a network fetch; results from the search screen only
 * reload the cache.
 */
package com.braberel.manager.ui.panel.newui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.model.bean.PanelBean
import com.braberel.manager.model.bean.PanelBean_Table
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.ui.panel.PanelSearchActivity
import com.braberel.manager.ui.panel.newui.PanelFedBackNewActivity
import com.braberel.manager.ui.panel.newui.PanelMainNewActivity
import com.braberel.manager.ui.panel.utils.MeterOfflineHelper
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DateUtils
import com.braberel.manager.uitls.NetUtils
import com.braberel.manager.uitls.Utils
import com.orhanobut.logger.Logger
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.OperatorGroup

import io.reactivex.Single

class ToReadPanelListNewFragment : PanelListNewFragment() {

    /**
     * Created lazily so mContext is ready on first use; onDestroyView releases its resources.
     */
    private val offlineHelper: MeterOfflineHelper by lazy {
        MeterOfflineHelper.getInstance(mContext)
    }

    companion object {

        private const val EXTRA_FILTER_STATUS = "filterStatus"

        /**
         * Compared with filterStatus parsed as an Int in getDataFromCache; any other number is
         * used directly as a meterStatus value.
         */
        private const val STATUS_TODO_OVERTIME = 10 // 按筛选状态传入
        private const val STATUS_TODO_TODAY = 11
        private const val STATUS_PLAN_TOMORROW = 12

        /**
         * The arguments built here are read back in setContent; isSearch is read by the base
         * class.
         */
        fun getInstance(isSearch: Boolean = false, filterStatus: String? = "") =
            ToReadPanelListNewFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isSearch", isSearch)
                    putString(EXTRA_FILTER_STATUS, filterStatus)
                }
            }

        private const val REQUEST_CODE_FEED_BACK = 1
        private const val REQUEST_CODE_SEARCH = 2
    }

    private var filterStatus: String? = ""

    /**
     * Changed only after a cache query succeeds, so a failed load-more asks for the same page
     * again.
     */
    private var curCachePage = 0

    /**
     * Looked up through requireView on every access, so it can only be used while the view exists.
     */
    private val refreshLayout
        get() = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)

    private val recyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * filterStatus must be read before the first cache load, because the query depends on it.
     * Cached rows show first, then the remote fetch replaces them.
     */
    override fun setContent() {
        super.setContent()

        arguments?.let {
            filterStatus = it.getString(EXTRA_FILTER_STATUS)
        }

        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener { getDataFromRemote() }
            // The threshold of 20 matches the page size used for limit and offset in
            // getDataFromCache.
            adapter.openLoadMore(20)
            adapter.setOnLoadMoreListener { loadDataFromCache(isRefresh = false) }
            loadDataFromCache(isRefresh = true)   // 首次触发从缓存读取数据
            getDataFromRemote()   // 从网络获取最新数据
        }

        // A stale position is dropped before the feedback screen opens; that screen reports back
        // under REQUEST_CODE_FEED_BACK.
        adapter.setToReadClickListener { position, bean ->
            if (Utils.isIndexInvalid(position, adapter.data.size)) {
                return@setToReadClickListener
            }
            Logger.e("点击事件：${Gson().toJson(bean)}")
            PanelFedBackNewActivity.startForResult(
                this,
                bean,
                position,
                REQUEST_CODE_FEED_BACK
            )
        }
    }

    // 工网：从Api获取最新数据
    private fun getDataFromRemote() {
        // Without a network the spinner stops and a toast appears, and the list keeps its current
        // rows.
        if (NetUtils.hasNetwork(mContext)) {
            refreshLayout.isRefreshing = true
            offlineHelper.fetchDataOnline(onlineDataFetchListener)
        } else {
            refreshLayout.isRefreshing = false
            CustomToast.noNetOrNetError(mContext)
        }
    }

    /**
     * Reloads only from the local cache, never the network; filterData and search both rely on
     * this.
     */
    override fun onRefresh() {   // 从缓存重新加载数据
        loadDataFromCache(isRefresh = true)
    }

    // 工网获取的数据，获取最新数据成功之后刷新缓存
    private val onlineDataFetchListener =
        object : MeterOfflineHelper.DataFetchListener {
            override fun onSuccess() {
                refreshLayout?.isRefreshing = false
                // Outside search mode the host activity, cast to PanelMainNewActivity, recounts
                // its unfinished items before the list reloads.
                if (!isSearch) activity?.let { (it as PanelMainNewActivity).updateUnCompleteData() }
                loadDataFromCache(isRefresh = true)
            }

            override fun onError() {
                refreshLayout?.isRefreshing = false
            }

            override fun onCancel() {
                refreshLayout?.isRefreshing = false
            }
        }

    private fun loadDataFromCache(isRefresh: Boolean) {
        // Example: with curCachePage at 2, load-more asks for page 3 (offset 60), while a refresh
        // always asks for page 0.
        val curPage = if (isRefresh) 0 else curCachePage + 1
        compositeDisposable.add(
            Single.fromCallable { getDataFromCache(curPage) }
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .doOnSuccess { curCachePage = curPage }
                .subscribe({
                    if (isRefresh) {
                        adapter.setNewData(it)
                        if (it.isEmpty()) {
                            showEmptyView()
                        } else {
                            recyclerView.scrollToPosition(0)
                        }
                    } else {
                        adapter.addData(it)
                    }
                    // A short page means nothing is left. For example, 13 rows ends paging, and a
                    // search result ends it at once since it holds every match.
                    if(isSearch || it.size < 20){
                        adapter.loadComplete()
                    }
                }, {
                    it.printStackTrace()
                    // A failed refresh shows the empty view; a failed load-more shows the
                    // adapter's retry view and leaves curCachePage unchanged.
                    if (isRefresh) {
                        CustomToast.makeToast(mContext, "加载数据失败")
                        showEmptyView()
                    }else{
                        adapter.showLoadMoreFailedView()
                    }
                })
        )
    }


    private fun getDataFromCache(curPage: Int): List<PanelBean> {
        val communityId = LoginInfoManager.getCurrentCommunityId()
        // Base query for the current community; the later conditions are added to it with and.
        val where = (select from PanelBean::class where (PanelBean_Table.communityId.eq(communityId)))
        // A null or non-numeric status gives -1, which picks the default branch that excludes
        // meterStatus 3 and 4.
        val filterStatusInt = filterStatus?.toIntOrNull() ?: -1   //根据筛选状态取值

        if (filterStatusInt != -1) {
            // SQLite date() keeps only the day part of planDate, which is compared with the day
            // strings from DateUtils.
            val date = Method("date", PanelBean_Table.planDate)   // 计划巡检日期
            val now = DateUtils.getNowDate()
            when (filterStatusInt) {
                // STATUS_TODO_OVERTIME takes status 1 or 2 before today. STATUS_TODO_TODAY and
                // STATUS_PLAN_TOMORROW take status 1 on today or on tomorrow.
                STATUS_TODO_OVERTIME -> where.and(PanelBean_Table.meterStatus.`in`(1, 2))
                    .and(date.lessThan(now))
                STATUS_TODO_TODAY -> where.and(PanelBean_Table.meterStatus.eq(1))
                    .and(date.eq(now))
                STATUS_PLAN_TOMORROW -> {
                    val tomorrow = DateUtils.getBeforeAndAfterDate(1)
                    where.and(PanelBean_Table.meterStatus.eq(1))
                        .and(date.eq(tomorrow))
                }
                else -> where.and(PanelBean_Table.meterStatus.eq(filterStatusInt))
            }
        } else {
            //待巡检的面板
            where.and(PanelBean_Table.meterStatus.notIn(3, 4))
        }
        where.orderBy(Method("datetime", PanelBean_Table.planDate), true)
            .orderBy(PanelBean_Table.panelSerialNum, true)
        //分组筛选
        if (!filterGroup.isNullOrEmpty()) {
            where.and(PanelBean_Table.groupID.eq(filterGroup))
        }
        //频率筛选
        if (!filterFrequency.isNullOrEmpty()) {
            where.and(PanelBean_Table.period.eq(filterFrequency))
        }
        //类型筛选
        if (!filterType.isNullOrEmpty()) {
            where.and(PanelBean_Table.typeID.eq(filterType))
        }
        // 关键字筛选：位置、序列号
        if (!keyword.isNullOrEmpty()) {
            where.and(
                OperatorGroup.clause()
                    .or(PanelBean_Table.location.like("%$keyword%"))
                    .or(PanelBean_Table.serialNum.like("%$keyword%"))
                    .or(PanelBean_Table.panelSerialNum.like("%$keyword%"))
            )
        }
        where.orderBy(PanelBean_Table.meterStatus, true)  // 按状态排序
        // Rows are sorted ascending by datetime(planDate), then panelSerialNum, then meterStatus.
        // In search mode all rows come back; otherwise page n holds rows n*20 to n*20+19, so page
        // 2 starts at offset 40.
        if (!isSearch) {
            where.limit(20)
                .offset(curPage * 20)
        }
        // Blocking call; loadDataFromCache runs it off the main thread.
        return where.queryList()
    }

    /**
     * A RESULT_OK from the search screen reloads page 0 from the cache.
     */
    override fun goSearch() {
        PanelSearchActivity.startForResult(this, false, REQUEST_CODE_SEARCH)
    }

    /**
     * Stores the inherited filter fields, then reloads page 0 so paging restarts under the new
     * conditions.
     */
    fun filterData(filterType: String, filterFrequency: String) {
        this.filterType = filterType
        this.filterFrequency = filterFrequency
        onRefresh()
    }

    fun search(keyword: String) {
        this.keyword = keyword
        // An empty keyword leaves search mode and restores refresh and paging in the same way
        // setContent does.
        isSearch = !CommonUtils.isEmpty(keyword)
        if (isSearch) {
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.isEnabled = true
            refreshLayout.setOnRefreshListener { getDataFromRemote() }
            adapter.openLoadMore(20)
            adapter.setOnLoadMoreListener { loadDataFromCache(isRefresh = false) }
        }
        onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the list as it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Feedback can change a panel's status, so the network fetch updates the cache first,
            // and its success reloads the list.
            REQUEST_CODE_FEED_BACK -> getDataFromRemote()
            REQUEST_CODE_SEARCH -> loadDataFromCache(isRefresh = true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the helper's resources when the view goes away.
        offlineHelper.releaseRes()
    }
}
