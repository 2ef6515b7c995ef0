/*
 * Shows the current community's maintenance tasks from a local DBFlow table, either as a paged
 * list or, in search mode, as one unpaged result. refresh() starts an online sync through
 * MaintOfflineHelper and reads the cache at once. It reads the cache again after a successful
 * sync. Reads for both refresh and load-more go through createCachedDataObservable, which builds
 * one query from the status, category, group and search fields and updates curPage. The filter
 * view, search() and activity results change those fields and then reload page 0. Selected tasks
 * can be assigned to an executor through DeviceMaintApi, saved locally and reloaded, with progress
 * reported to a host activity that implements AssignTaskListener or DataListener.
 */
package com.braberel.manager.ui.maintain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.db.AppDatabase
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.maintain.adapter.MaintMainAdapter
import com.braberel.manager.ui.maintain.api.DeviceMaintApi
import com.braberel.manager.ui.maintain.bean.DeviceMaintAssignExecutorBean
import com.braberel.manager.ui.maintain.bean.DeviceMaintExecutorBean
import com.braberel.manager.ui.maintain.bean.MaintBean
import com.braberel.manager.ui.maintain.bean.MaintBean_Table
import com.braberel.manager.ui.maintain.bean.MaintStatusEnum
import com.braberel.manager.ui.maintain.utils.MaintOfflineHelper
import com.braberel.manager.ui.maintain.widget.DeviceMaintFilterView
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DateUtils
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.DividerItemDecoration
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.NetUtils
import com.braberel.manager.uitls.Utils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.lessThan
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction

import io.reactivex.Observable

class MaintListFragment : BaseFragment() {
    companion object {
        /**
         * These request codes tell the results apart in onActivityResult.
         */
        private const val REQUEST_CODE_START_MAINT = 1
        private const val REQUEST_CODE_SEARCH = 2
        private const val REQUEST_CODE_CHOOSE_EXECUTOR = 3

        //特殊刷选的状态
        private const val STATUS_TODO_OVERTIME = 10 //维保任务（过期）
        /**
         * These codes select the combined status-and-date filters in createCachedDataObservable;
         * any other number is compared directly with maintStatus.
         */
        private const val STATUS_TODO_TODAY = 11 //维保任务（当天）
        private const val STATUS_PLAN_TOMORROW = 12 //维保计划（次日）

        /**
         * These argument keys are read by the lazy isSearch and by setContent.
         */
        private const val EXTRA_IS_SEARCH = "isSearch"
        private const val EXTRA_STATUS = "status"

        @JvmStatic
        fun newInstance(isSearch: Boolean = false, status: String? = null): MaintListFragment {
            val fragment = MaintListFragment()
            fragment.arguments = Bundle().apply {
                this.putBoolean(EXTRA_IS_SEARCH, isSearch)
                this.putString(EXTRA_STATUS, status)
            }
            return fragment
        }
    }

    /**
     * The view is created lazily from the RecyclerView, so it is only valid after the fragment's
     * view exists. It stays hidden until a refresh or search finds no rows.
     */
    private val emptyView: View by lazy {
        EmptyViewHelper.createDefaultEmptyView(mContext, requireView().findViewById(R.id.recyclerView))
                .apply { gone() } //设置为empty view后 本身默认隐藏
    }

    internal val adapter: MaintMainAdapter by lazy {
        MaintMainAdapter().apply {
            // The adapter is built lazily after construction, so the fragment's pageSize (20) is
            // already set here.
            val pageSize = this@MaintListFragment.pageSize
            openLoadMore(pageSize)
            // Search mode has no load-more listener because its query has no limit and returns
            // every match at once.
            if (!isSearch) {
                setOnLoadMoreListener { loadMoreFromCache() }
            }
            setEmptyView(emptyView)
            listener = object : MaintMainAdapter.Listener {
                override fun onSelectedItemsChange(selectedTasks: List<MaintBean>, isAllSelected: Boolean) {
                    // Selection changes reach the host only if the activity implements
                    // AssignTaskListener; otherwise they are dropped.
                    getAssignTaskListener()?.onSelectedTaskListChange(selectedTasks, isAllSelected)
                }

                override fun onItemClick(position: Int) {
                    if (Utils.isIndexInvalid(position, adapter.data.size)) {
                        return
                    }
                    // The position is kept so the bean returned by MaintStartActivity can replace
                    // this row in onActivityResult.
                    inDetailPosition = position
                    val maintBean = adapter.getItem(position) as MaintBean
                    val maintStatus = maintBean.maintStatus
                    when {
                        // This relies on the numeric order of MaintStatusEnum: every status up to
                        // IN opens the start screen. A status that matches no branch does nothing
                        // on click.
                        maintStatus <= MaintStatusEnum.IN -> {//未开始维保
                            MaintStartActivity.startForResult(this@MaintListFragment, maintBean, REQUEST_CODE_START_MAINT)
                        }
                        maintStatus == MaintStatusEnum.DONE -> {//已完成维保
                            MaintDetailActivity.start(this@MaintListFragment, maintBean)
                        }
                        maintStatus == MaintStatusEnum.LOAD -> {//离线维保状态
                            CustomToast.makeToast(mContext, R.string.device_is_maint_plz_upload_soon)
                        }
                    }
                }
            }

        }
    }

    private val pageSize = 20

    /**
     * This counts pages loaded so far; a load-more starts at offset pageSize * curPage. After a
     * refresh curPage is 1, so the next load reads rows 20–39 and sets it to 2.
     */
    private var curPage = 0
    private val isSearch: Boolean by lazy {

        arguments?.getBoolean(EXTRA_IS_SEARCH) ?: false
    }
    /**
     * An empty string in any of these means that filter is not applied. filterStatus starts from
     * the arguments and is later replaced by the filter view.
     */
    private var filterStatus = ""
    private var filterCategory = ""
    private var filterGroup = ""
    private var filterView: DeviceMaintFilterView? = null

    /**
     * searchParamName is used as a MaintBean column name in a LIKE condition, and searchKeyword is
     * the substring to match.
     */
    private var searchParamName = ""
    private var searchKeyword = ""

    private val currentCommunityId by lazy {
        com.braberel.manager.core.util.LoginInfoManager.getCurrentCommunityId()
    }

    /**
     * A value of -1 means no row is waiting for a start-maintenance result.
     */
    internal var inDetailPosition = -1

    /**
     * These return null when the host activity does not implement the interface, so every call
     * through them is optional.
     */
    private fun getAssignTaskListener() = activity as? AssignTaskListener
    private fun getDataListener() = activity as? DataListener
    private var offlineHelper: MaintOfflineHelper? = null
    override fun getLayoutResId(): Int {
        return R.layout.maint_fragment_list
    }

    override fun setContent() {
        filterStatus = arguments?.getString(EXTRA_STATUS) ?: ""

        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.normal_divider))
            adapter = this@MaintListFragment.adapter
        }

        // Pull-to-refresh is off in search mode, where results come only from search().
        if (isSearch) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = false
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = true
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refresh() }
        }
    }

    /**
     * Only the normal list loads on start. Search mode stays empty until a keyword is given.
     */
    override fun refreshOnStart(): Boolean {
        return !isSearch
    }

    /**
     * The cache is read twice. It is read at once below, so local data shows even without network.
     * It is read again in onSuccess after the online fetch has updated the table. Error and cancel
     * only stop the spinner.
     */
    override fun refresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        if (NetUtils.hasNetwork(mContext)) {
            // The helper is created once and reused, then released in onDestroyView.
            if (offlineHelper == null) {
                offlineHelper = MaintOfflineHelper.getInstance(mContext)
            }
            offlineHelper?.fetchDataOnline(object : MaintOfflineHelper.DataFetchListener {
                override fun onSuccess() {
                    refreshFromCache()
                }

                override fun onError() {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }

                override fun onCancel() {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }
            })
        } else {
            CustomToast.noNetOrNetError(mContext)
        }


        refreshFromCache()
    }

    /**
     * This always reloads page 0 and replaces the adapter data. After the stream ends, whether it
     * succeeds or fails, it stops the spinner and calls misLoading, the counterpart of showLoading
     * in search(). An empty result shows the empty view, and the row count goes to DataListener.
     */
    private fun refreshFromCache() {
        compositeDisposable.add(createCachedDataObservable(true)
                .doAfterTerminate {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    misLoading()
                }
                .subscribe {
                    if (it.isEmpty()) {
                        emptyView.visible()
                    }
                    adapter.setNewData(it)
                    getDataListener()?.onRefreshDataGet(it.size)
                }
        )
    }

    /**
     * This appends the next page at curPage. A failed query shows the adapter's load-failed footer
     * instead.
     */
    private fun loadMoreFromCache() {
        compositeDisposable.add(createCachedDataObservable(false)
                .subscribe({
                    adapter.addData(it)
                }, {
                    adapter.showLoadMoreFailedView()
                }))
    }

    /**
     * The query runs on ioThread. The map step runs on mainThread, where it saves curPage and may
     * end load-more before passing on the rows.
     */
    private fun createCachedDataObservable(isRefresh: Boolean): Observable<List<MaintBean>> {
        val curPageTemp = if (isRefresh) 0 else curPage
        return Observable
                .fromCallable {
                    val where = SQLite.select()
                            .from(MaintBean::class)
                            .where(MaintBean_Table.communityId.eq(currentCommunityId))
                    // If the status does not parse, -1 is used, which means no status was chosen.
                    // Only DESTORY rows are then left out.
                    val status = try {
                        filterStatus.toInt()
                    } catch (e: Exception) {
                        -1
                    }
                    if (status != -1) {
                        val todayDate = DateUtils.getNowDate()

                        // This applies SQL date() to maintDate, so only the day part is compared
                        // with the date strings from DateUtils.
                        val date = Method("date", MaintBean_Table.maintDate)
                        when (status) {
                            // Overdue means waiting, in-progress or overtime tasks whose date is
                            // before today.
                            STATUS_TODO_OVERTIME -> {
                                where.and(MaintBean_Table.maintStatus.`in`(listOf(MaintStatusEnum.WAIT, MaintStatusEnum.IN, MaintStatusEnum.OVERTIME))).and(date
                                        .lessThan(todayDate))
                            }
                            STATUS_TODO_TODAY -> {
                                where.and(MaintBean_Table.maintStatus.`in`(listOf(MaintStatusEnum.WAIT, MaintStatusEnum.IN))).and(date
                                        .eq(todayDate))
                            }
                            // Tomorrow's plan uses the date one day after today, with the same
                            // waiting and in-progress statuses as the today filter.
                            STATUS_PLAN_TOMORROW -> {
                                val targetDate = DateUtils.getBeforeAndAfterDate(1)
                                where.and(MaintBean_Table.maintStatus.`in`(listOf(MaintStatusEnum.WAIT, MaintStatusEnum.IN))).and(date
                                        .eq(targetDate))
                            }
                            else -> where.and(MaintBean_Table.maintStatus.eq(status))

                        }

                    } else {//未选
                        where.and(MaintBean_Table.maintStatus.notEq(MaintStatusEnum.DESTORY))
                    }
                    // The group and category filters are plain equality checks on groupID and
                    // typeID.
                    if (filterGroup.isNotEmpty()) {
                        where.and(MaintBean_Table.groupID.eq(filterGroup))
                    }
                    if (filterCategory.isNotEmpty()) {
                        where.and(MaintBean_Table.typeID.eq(filterCategory))
                    }
                    // Both the column and the keyword must be set. The keyword matches anywhere
                    // inside the column value.
                    if (searchParamName.isNotEmpty() && searchKeyword.isNotEmpty()) {
                        where.and(Property<String>(MaintBean::class.java, searchParamName).like("%$searchKeyword%"))
                    }

                    // Paging applies only outside search, so a search returns every matching row.
                    if (!isSearch) {
                        where.limit(pageSize).offset(pageSize * curPageTemp)
                    }

                    val resultList = where.queryList()

                    // The page number saved is the one just read plus one. hasMore is true when a
                    // full page came back. For example, 20 rows gives true and 7 gives false. An
                    // exact final page of 20 takes one more, empty load before load-more ends.
                    PagedBean<MaintBean>().apply {
                        this.resultList = resultList
                        pageResult = PageResult().apply {
                            curPage = curPageTemp + 1
                            isHasMore = !isSearch && resultList.size >= pageSize
                        }
                    }
                }
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .map {
                    // curPage is written back here, on the main thread. loadComplete stops the
                    // adapter asking for more pages.
                    this.curPage = it.pageResult.curPage
                    if (!it.pageResult.isHasMore) {
                        adapter.loadComplete()
                    }
                    it.resultList
                }
    }

    /**
     * The filter view is built on the first toggle, inside the first container given. Later
     * containers are ignored.
     */
    fun toggleFilterDialog(filterViewContainer: ViewGroup) {
        if (filterView == null) {
            setupFilterView(filterViewContainer)
        }
        filterView?.toggle()
    }

    fun dismissFilterView() {
        if (filterView?.isShown() == true) {
            filterView?.dismiss()
        }
    }

    private fun setupFilterView(filterViewContainer: ViewGroup) {

        // Each choice in the filter view replaces all three filters at once and reloads from page
        // 0.
        filterView = DeviceMaintFilterView(filterViewContainer,
                { category, status, group ->
                    this.filterCategory = category
                    this.filterStatus = status
                    this.filterGroup = group
                    refreshFromCache()
                })
        // A status given as an argument is pre-selected, so the view matches the list it opened.
        if (filterStatus.isNotEmpty()) {
            filterView?.selectedStatusId = filterStatus
        }
    }

    fun goSearch() {
        MaintNewSearchActivity.startForResult(this, REQUEST_CODE_SEARCH)
    }

    /**
     * An empty keyword clears the list and shows the empty view without a query. Any other keyword
     * is stored and queried with the loading indicator shown.
     */
    fun search(paramName: String, keyword: String) {
        if (keyword.isEmpty()) {
            adapter.setNewData(null)
            emptyView.visible()
        } else {
            searchParamName = paramName
            searchKeyword = keyword
            showLoading()
            refreshFromCache()
        }
    }

    fun goChooseExecutor() {
        DeviceMaintChooseExecutorActivity.startForResult(this, REQUEST_CODE_CHOOSE_EXECUTOR)
    }

    /**
     * 是否进入任务分派模式。如果true，则进入选择状态
     */
    fun setInEditMode(inEditMode: Boolean) {
        // While tasks are being selected, pull-to-refresh is off. Leaving edit mode turns it back
        // on, except in search mode, where it stays off.
        adapter.setInEditMode(inEditMode)
        if (!isSearch) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = !inEditMode
        }
    }

    /**
     * 全选和全不选之间转换
     */
    fun toggleAll() {
        adapter.toggleAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from any screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_START_MAINT -> {
                // The returned bean replaces the clicked row only if that position is still inside
                // the current data. The host activity then gets RESULT_OK either way.
                data?.getSerializableExtra("maintBean")?.let { it as MaintBean }?.let { maintBean ->
                    if (Utils.isIndexValid(inDetailPosition, adapter.data.size)) {
                        adapter.data[inDetailPosition] = maintBean
                        adapter.notifyDataSetChanged()
                    }
                }
                activity?.setResult(Activity.RESULT_OK)//设置挂点list的result code
            }
            // When the search screen returns, the list is reloaded with the current fields.
            REQUEST_CODE_SEARCH -> refreshFromCache()
            REQUEST_CODE_CHOOSE_EXECUTOR -> {//重新指派执行人
                // The chosen executor is applied to the rows selected in edit mode.
                val executor = DeviceMaintChooseExecutorActivity.getExecutor(data)
                confirmExecutorForSelectedTasks(executor)
            }
        }
    }

    /**
     * Nothing happens without an executor, without an executor id, or without selected tasks.
     */
    private fun confirmExecutorForSelectedTasks(executor: DeviceMaintExecutorBean?) {
        executor ?: return
        val executorId = executor.id
        if (executorId.isNullOrEmpty()) return
        val selectedTasks = adapter.getSelectedTasks()
        if (selectedTasks.isEmpty()) return


        val maintIdList = selectedTasks.map { it.maintID }
        val param = DeviceMaintAssignExecutorBean(maintIdList, executorId)
        val dialog = DialogManager.showProgressDialog(mContext, null)
        // After the API call succeeds, doOnNext runs on ioThread. It copies the executor's id,
        // name and mobile into each selected bean and updates them all in one DBFlow transaction,
        // before the UI hears of success. doAfterNext then reloads the list after the subscriber
        // has closed the dialog and notified the host. It uses a full refresh for the normal list
        // and only a cache read in search mode.
        compositeDisposable.add(DeviceMaintApi.assignTasks(param)
                .baseTrans()
                .subscribeOn(ioThread)
                .doOnNext {
                    selectedTasks.forEach {
                        it.executorId = executorId
                        it.executorUserName = executor.userName
                        it.executorUserMobile = executor.mobileNum
                    }
                    FlowManager.getDatabase(AppDatabase::class.java)
                            .executeTransaction(FastStoreModelTransaction.updateBuilder(FlowManager.getModelAdapter(MaintBean::class.java))
                                    .addAll(selectedTasks)
                                    .build())
                }
                .observeOn(mainThread)
                .doAfterNext {
                    if (isSearch) {
                        refreshFromCache()
                    } else {
                        refresh()
                    }
                }
                .subscribe({
                    DialogManager.dismiss(dialog)
                    getAssignTaskListener()?.onAssignSuccess()
                },
                        object : ErrorConsumer() {
                            override fun onError(resp: BaseResp?) {
                                DialogManager.dismiss(dialog)
                                CustomToast.makeNetErrorToast(mContext, resp?.msg)
                            }
                        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the helper created by refresh(), if there is one.
        offlineHelper?.releaseRes()
    }

    /**
     * Both interfaces are optional for the host activity, and the default bodies let implementers
     * override only what they need.
     */
    interface DataListener {
        /**
         * 刷新完毕后的数据数量
         */
        fun onRefreshDataGet(dataSize: Int) {}
    }

    interface AssignTaskListener {
        /**
         * 当前已选中的列表数据变化
         */
        fun onSelectedTaskListChange(selectedTaskList: List<MaintBean>, isAllSelected: Boolean)

        /**
         * This is called after the assignment has been saved locally.
         */
        fun onAssignSuccess() {}
    }
}
