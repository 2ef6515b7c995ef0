/*
 * Shows one employee's tasks in a paged list, split into a to-complete tab and a completed tab and
 * filtered by task type. setContent builds the tabs, list, click handling and pull-to-refresh,
 * then loads the task types before any list request. Once the types arrive, a default type is
 * chosen and refresh runs. refresh and onLoadMore both go through getRequestObservable and
 * buildParams, and the server's page info updates curPage. The task types must be loaded before
 * the filter dialog is first used, because the lazy dialog builds its type section once, from
 * whatever the list holds at that moment.
 */
package com.braberel.manager.ui.home.data

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PageResult
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.flyco.tablayout.androidx.listener.CustomTabEntity
import com.flyco.tablayout.androidx.listener.OnTabSelectListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.home.data.adapter.DataEmployeeTaskCompletionAdapter
import com.braberel.manager.ui.home.data.api.DataService
import com.braberel.manager.ui.home.data.bean.DataEmployeeTaskCompletionBean
import com.braberel.manager.ui.home.data.bean.DataTaskTypeInFilter
import com.braberel.manager.ui.inspection.InspectedTaskDetailActivity
import com.braberel.manager.ui.inspection.InspectionManagementActivity
import com.braberel.manager.ui.maintain.MaintDetailActivity
import com.braberel.manager.ui.maintain.MaintMainActivity
import com.braberel.manager.ui.patrol.PatrolDetailActivity
import com.braberel.manager.ui.patrol.PatrolMainActivity
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.Observable

import kotlinx.android.synthetic.main.data_activity_employee_task_completion_details.*

/**
 * 员工任务完成情况详情
 */
class DataEmployeeTaskCompletionDetailsActivity : BaseTitleLoadViewActivity() {

    // The values equal the tab position plus one. They are sent as the tabType request parameter
    // and compared with each item's tabType in the click handler.
    private object TabType {
        /* 待完成 */
        const val TO_COMPLETE = 1

        /* 已完成 */
        const val COMPLETED = 2
    }

    companion object {

        private const val EXTRA_EMPLOYEE_ID = "employeeId"

        private const val EXTRA_EMPLOYEE_NAME = "employeeName"

        private const val EXTRA_TYPE_ID = "typeId"

        /* 筛选项中分类的标题 */
        private const val FILTER_SECTION_TITLE_TASK_TYPE = "任务类型"

        /**
         * Any of the three extras may be null. A non-empty typeId preselects the task-type filter
         * and stops the filter dialog from popping up on the first load.
         */
        @JvmStatic
        fun start(context: Context, employeeId: String?, employeeName: String?, typeId: String?) {
            val intent = Intent(context, DataEmployeeTaskCompletionDetailsActivity::class.java)
            intent.putExtra(EXTRA_EMPLOYEE_ID, employeeId)
            intent.putExtra(EXTRA_EMPLOYEE_NAME, employeeName)
            intent.putExtra(EXTRA_TYPE_ID, typeId)
            UIHelper.jump(context, intent)
        }
    }

    override fun getTitleString() = intent.getStringExtra(EXTRA_EMPLOYEE_NAME)

    override fun getLayoutResId() = R.layout.data_activity_employee_task_completion_details

    // Holds the page number last reported by the server. Load-more asks for curPage + 1, and a
    // refresh always asks for page 1.
    private var curPage = 0

    private var currentTabType = TabType.TO_COMPLETE

    // Sent as the type parameter, with null sent as an empty string. It is set from the intent,
    // from the first type load or from the filter dialog's callback.
    private var filterTaskType: String? = null

    override fun setContent() {

        // If this is non-empty, getTaskTypesInFilter keeps it rather than choosing a default type.
        filterTaskType = intent.getStringExtra(EXTRA_TYPE_ID)

        tabLayout.setTabData(ArrayList<CustomTabEntity>(resources.getStringArray(R.array.data_employee_task_completion_tab_titles).map {
            object : CustomTabEntity {
                override fun getTabTitle() = it

                override fun getTabSelectedIcon() = 0

                override fun getTabUnselectedIcon() = 0
            }
        }))

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 maps to TO_COMPLETE (1) and position 1 to COMPLETED (2), so the order
                // of the tab title array must match TabType.
                currentTabType = position + 1
                refresh()
            }

            override fun onTabReselect(position: Int) {}
        })

        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.secondary_divider)
                        .sizeResId(R.dimen.divider)
                        .build())

        // --- init items click ---
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // A position outside the adapter data is ignored, so getItem below is never called
                // with a bad index.
                val size = adapter?.data?.size ?: 0
                if (Utils.isIndexInvalid(position, size)) {
                    return
                }
                val item = this@DataEmployeeTaskCompletionDetailsActivity.adapter.getItem(position) as DataEmployeeTaskCompletionBean
                // A missing or non-numeric tabType becomes 0, which matches no branch, so the
                // click does nothing. Item types other than 2 to 5 are ignored in the same way.
                val tabType = item.tabType?.toIntOrNull() ?: 0
                when (item.type) {

                /* 巡检 */
                    "2", "3" -> when (tabType) {
                        // Pending tasks open the matching management screen with request code 0.
                        // Returning from it triggers onActivityResult, which reloads this list.
                        TabType.TO_COMPLETE -> InspectionManagementActivity.startForResult(this@DataEmployeeTaskCompletionDetailsActivity, 0)
                        TabType.COMPLETED -> InspectedTaskDetailActivity.start(this@DataEmployeeTaskCompletionDetailsActivity, null, item.id)
                    }

                /* 巡逻 */
                    "4" -> when (tabType) {
                        TabType.TO_COMPLETE -> PatrolMainActivity.startForResult(this@DataEmployeeTaskCompletionDetailsActivity, 0)
                        TabType.COMPLETED -> {
                            val bean = PatrolDeviceBean()
                            bean.deviceID = item.deviceId
                            bean.patrolID = item.id
                            PatrolDetailActivity.go(this@DataEmployeeTaskCompletionDetailsActivity, bean)
                        }
                    }

                /* 维修 */
                    "5" -> when (tabType) {
                        TabType.TO_COMPLETE -> MaintMainActivity.startForResult(this@DataEmployeeTaskCompletionDetailsActivity, 0)
                        TabType.COMPLETED -> MaintDetailActivity.go(mContext, null, item.id)
                    }
                }
            }
        })// --- set adapter ---
        // The load-more page size of 20 matches the pageSize that buildParams sends.
        adapter.openLoadMore(20)
        adapter.setOnLoadMoreListener { onLoadMore() }
        recyclerView.adapter = adapter

        // If the task types never loaded, for example after a failed request, a pull retries that
        // request instead. The list refresh then follows from its success.
        refreshLayout.setOnRefreshListener {
            // 如果任务类型列表为空先调接口获取
            if (taskTypeInFilterList.isEmpty()) {
                refreshLayout.isRefreshing = false
                getTaskTypesInFilter()
                return@setOnRefreshListener
            }
            refresh()
        }

        // --- refresh ---
        getTaskTypesInFilter()

        // The first click creates the lazy filterDialog, so its type section reflects
        // taskTypeInFilterList as it stands at that moment.
        button_filter.setOnClickListener { filterDialog.show() }
    }

    private val adapter by lazy {
        DataEmployeeTaskCompletionAdapter().apply {
            // Reading emptyView here creates it as soon as the adapter is first used.
            setEmptyView(this@DataEmployeeTaskCompletionDetailsActivity.emptyView)
        }
    }

    private val emptyView by lazy {
        EmptyViewHelper.createEmptyView(
                this,
                recyclerView,
                R.drawable.universal_no_content_icon, R.string.no_content_for_now).apply {
            // It starts hidden and is made visible only through showEmptyView, when a load returns
            // nothing or fails.
            invisible()
        }
    }

    private val taskTypeInFilterList = mutableListOf<DataTaskTypeInFilter>()

    // The callback reads the chosen option for the task-type section into filterTaskType and
    // reloads page 1. The section is added only if types are already loaded when the dialog is
    // first created.
    private val filterDialog: GeneralFilterDialog by lazy {
        GeneralFilterDialog(this@DataEmployeeTaskCompletionDetailsActivity) {
            // 更新类型选项的值
            filterTaskType = filterDialog.getOptionFor(FILTER_SECTION_TITLE_TASK_TYPE)
            refresh()
        }.also {
            if (taskTypeInFilterList.isNotEmpty()) {
                // For example, if filterTaskType is "5" and the third entry has value "5", the
                // index is 2. If no entry matches, the first option is preselected.
                var defaultSelection = taskTypeInFilterList.indexOfFirst { type -> type.value == filterTaskType }
                if (defaultSelection < 0) {
                    defaultSelection = 0
                }
                val options = taskTypeInFilterList.map {
                    MenuTypeBean(it.text, it.value)
                }
                it.addSection(FILTER_SECTION_TITLE_TASK_TYPE, options, defaultSelection, false)
            }
        }
    }

    private val apiService by lazy {
        RetrofitManager.createService(DataService::class.java)
    }

    private val userId by lazy {
        intent.getStringExtra(EXTRA_EMPLOYEE_ID)
    }

    private fun getTaskTypesInFilter() {
        // The progress dialog is dismissed on terminate, so it closes after both success and
        // error.
        val progressDialog = DialogManager.showProgressDialog(this, null)
        apiService.getTaskTypesInFilter(userId.orEmpty())
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doOnTerminate { DialogManager.dismiss(progressDialog) }
                .subscribe({ baseResp ->
                    taskTypeInFilterList.clear()
                    // A null data field counts as an empty list. In that case no list refresh
                    // follows, and pull-to-refresh will retry the type load.
                    taskTypeInFilterList.addAll(baseResp.data.orEmpty())
                    if (taskTypeInFilterList.isNotEmpty()) {
                        if (TextUtils.isEmpty(filterTaskType)) {
                            // 首次进入按默认任务类型（数量大于0的第一个）进行筛选
                            filterTaskType = (taskTypeInFilterList.find {
                                (it.count?.toIntOrNull() ?: 0) > 0
                            } ?: taskTypeInFilterList.first()).value
                            // This runs only when no type came from the intent, so the user sees
                            // the auto-chosen filter the first time the screen opens.
                            filterDialog.show()
                        }
                        refresh()
                    }
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                        showEmptyView()
                    }
                })
    }

    override fun refreshOnStart() = false

    override fun refresh() {
        // This also covers refreshes started from a tab switch or the filter dialog, so the
        // spinner always shows while page 1 loads.
        if (!refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = true
        }
        getRequestObservable(true)
                .doOnTerminate { refreshLayout.isRefreshing = false }
                .subscribe({
                    if (it.isEmpty()) {
                        showEmptyView()
                    }
                    // Replaces the whole list with page 1. Old rows from the previous tab or
                    // filter do not remain.
                    adapter.setNewData(it)
                }, object : ErrorConsumer() {

                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                        showEmptyView()
                    }
                })
    }

    private fun showEmptyView() {
        if (!emptyView.isShown) {
            emptyView.visible()
        }
    }

    private fun onLoadMore() {
        // This requests the page after curPage. A failure shows the adapter's load-more-failed
        // view and leaves curPage unchanged.
        getRequestObservable(false)
                .subscribe({
                    adapter.addData(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                        adapter.showLoadMoreFailedView()
                    }
                })
    }

    // Shared by refresh and load-more. The map step updates curPage and the end-of-data state
    // before the list reaches the subscriber, and a null data field yields an empty list.
    private fun getRequestObservable(isRefresh: Boolean): Observable<List<DataEmployeeTaskCompletionBean>> {
        return apiService.getTaskList(buildParams(isRefresh))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .map {
                    dealPageInfo(it.data?.pageResult)
                    return@map it.data?.resultList.orEmpty()
                }
    }

    private fun dealPageInfo(pageResult: PageResult?) {
        pageResult?.let {
            // For example, if the server reports curPage 3, the next load-more asks for page 4.
            curPage = it.curPage
            // When the server reports no further pages, loadComplete stops further load-more calls
            // for this data set.
            if (!(it.isHasMore)) {
                // 已到加载最后一页
                adapter.loadComplete()
            }
        }
    }

    private fun buildParams(isRefresh: Boolean): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            // A refresh always starts from page 1, whatever curPage holds.
            put("curPage", if (isRefresh) "1" else (curPage + 1).toString())
            put("pageSize", "20")
            put("tabType", currentTabType.toString())
            put("executorId", userId.orEmpty())
            put("type", filterTaskType.orEmpty())
        }
    }

    // The list reloads after any started activity returns, whatever the request or result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 返回时刷新列表
        refresh()
    }
}
