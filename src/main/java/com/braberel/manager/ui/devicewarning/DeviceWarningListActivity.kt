/*
 * Shows a paged list of device warnings with pull-to-refresh, load-more and a filter dialog.
 * setContent injects dependencies, gets DeviceWarningListViewModel and subscribes the five handle
 * methods to its observable values, so every list update arrives through those callbacks rather
 * than from the request calls. The three filter fields hold the current dialog choices and are
 * passed unchanged to both refresh and load-more requests, so paging stays within the same filter.
 * Tapping a row opens the detail page for a result, and a RESULT_OK return triggers a new refresh.
 */
package com.braberel.manager.ui.devicewarning

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.devicewarning.adapter.DeviceWarningListAdapter
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningDealStatus
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningItem
import com.braberel.manager.ui.devicewarning.bean.DeviceWarningLevel
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningListViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog
import kotlinx.android.synthetic.main.device_warning_activity_list.*

class DeviceWarningListActivity : BaseTitleLoadViewActivity() {

    // region properties

    companion object {

        /**
         * Each section title is used both to add the section and to read its choice back through
         * getOptionFor, so the two uses must stay the same constant.
         */
        private const val FILTER_SECTION_DEVICE_CATEGORY = "分类"
        private const val FILTER_SECTION_WARNING_LEVEL = "预警级别"
        private const val FILTER_SECTION_DEAL_STATUS = "处理状态"

        /**
         * Matched in onActivityResult to tell detail-page returns apart from other results.
         */
        private const val REQUEST_CODE_DETAIL = 1

        fun start(context: Context) {
            UIHelper.jump(context, DeviceWarningListActivity::class.java)
        }
    }

    private val adapter: DeviceWarningListAdapter by lazy {
        DeviceWarningListAdapter()
    }
    private val emptyView: View by lazy {
        EmptyViewHelper.createEmptyView(this, recyclerView, R.drawable.universal_no_content_icon, R.string.device_warning_list_empty_tip)
    }
    // Built on the first filter-button click by setupFilterDialog and reused on later clicks.
    private var filterDialog: GeneralFilterDialog? = null

    // These stay null until the dialog is first confirmed, and are passed as they are to every
    // refresh and load-more request.
    private var filterDeviceCategory: String? = null
    private var filterWarningLevel: String? = null
    private var filterDealStatus: String? = null
    // endregion

    // region override base methods

    override fun getTitleString(): String {
        return getString(R.string.device_warning_list_title)
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_warning_activity_list
    }

    override fun setContent() {
        // Injection must run before the next line, because it supplies viewModelFactory.
        appComponent.deviceWarningListComponent().build().inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory.get()).get(DeviceWarningListViewModel::class.java)
        observe(viewModel.getRefreshData(), ::handleRefreshData)
        observe(viewModel.getRefreshError(), ::handleRefreshError)
        observe(viewModel.getMoreData(), ::handleMoreData)
        observe(viewModel.getLoadMoreError(), ::handleLoadMoreError)
        observe(viewModel.getHasMoreData(), ::handleHasMoreData)

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.openLoadMore(20)
        // Load-more reuses the current filters, so later pages match the first page.
        adapter.setOnLoadMoreListener {
            viewModel.getMoreData(filterDeviceCategory, filterWarningLevel, filterDealStatus)
        }
        // The empty view starts hidden so it does not appear before any data has arrived;
        // showEmptyView reveals it once a refresh succeeds or fails.
        emptyView.invisible()
        adapter.setEmptyView(emptyView)
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>, view: View, position: Int) {
                // A touch can report a position outside the adapter's data, so the index is
                // checked against the data size before getItem.
                if (Utils.isIndexInvalid(position, adapter.data.size)) {
                    return
                }
                val item = adapter.getItem(position) ?: return
                // A warning without warningInfoId still opens the detail page, with an empty
                // string as its id.
                DeviceWarningDetailActivity.startForResult(mContext, item.warningInfoId
                        ?: "", REQUEST_CODE_DETAIL)
            }
        })
        refreshLayout.setOnRefreshListener {
            refresh()
        }
        button_filter.setOnClickListener {
            if (filterDialog == null) {
                setupFilterDialog()
            }
            filterDialog?.show()
        }
    }

    override fun refresh() {
        // A swipe gesture has already set the spinner, so it is only turned on here for refreshes
        // started in code, such as after a filter change.
        if (refreshLayout != null && !refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = true
        }
        viewModel.getRefreshData(filterDeviceCategory, filterWarningLevel, filterDealStatus)
    }
    // endregion

    // region observer
    private lateinit var viewModel: DeviceWarningListViewModel

    @VisibleForTesting
    fun handleRefreshData(list: List<DeviceWarningItem>?) {
        refreshLayout.isRefreshing = false
        // The empty view is now allowed to show; the adapter still decides whether it is visible,
        // based on the new list.
        showEmptyView()
        adapter.setNewData(list)
    }

    @VisibleForTesting
    fun handleRefreshError(baseResp: BaseResp?) {
        refreshLayout.isRefreshing = false
        // On error the rows already on screen are kept, and the empty view is only revealed when
        // there is nothing to show.
        if (adapter.data.isNullOrEmpty()) {
            showEmptyView()
        }
        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
    }

    private fun showEmptyView() {
        if (!emptyView.isShown) {
            emptyView.visible()
        }
    }

    @VisibleForTesting
    fun handleMoreData(list: List<DeviceWarningItem>?) {
        // A null page appends nothing.
        adapter.addData(list.orEmpty())
    }

    @VisibleForTesting
    fun handleLoadMoreError(baseResp: BaseResp?) {
        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
        // Switches the footer to its failed state instead of leaving it loading.
        adapter.showLoadMoreFailedView()
    }

    @VisibleForTesting
    fun handleHasMoreData(hasMore: Boolean?) {
        // Null is ignored and true leaves load-more open; only false calls loadComplete, which
        // stops further load-more requests.
        if (hasMore == null) {
            return
        }
        if (!hasMore) {
            adapter.loadComplete()
        }

    }
    // endregion

    // region filter

    private fun setupFilterDialog() {
        // Runs when the dialog is confirmed: all three choices are read back together, then the
        // list is refreshed from its first page with them.
        filterDialog = GeneralFilterDialog(this) {
            filterDeviceCategory = filterDialog?.getOptionFor(FILTER_SECTION_DEVICE_CATEGORY)
            filterWarningLevel = filterDialog?.getOptionFor(FILTER_SECTION_WARNING_LEVEL)
            filterDealStatus = filterDialog?.getOptionFor(FILTER_SECTION_DEAL_STATUS)
            refresh()
        }

        val deviceWarningCategories = LMManagerSharePref.getDeviceWarningCategories()
        // The category section is only added when categories are stored, so without them the
        // dialog offers just level and status.
        if (!deviceWarningCategories.isNullOrEmpty()) {
            val deviceCategoryList = JSON.parseArray(deviceWarningCategories, MenuTypeBean::class.java)
            filterDialog?.addSection(FILTER_SECTION_DEVICE_CATEGORY, deviceCategoryList)
        }

        filterDialog?.addSection(FILTER_SECTION_WARNING_LEVEL, DeviceWarningLevel.getFilterList())
        filterDialog?.addSection(FILTER_SECTION_DEAL_STATUS, DeviceWarningDealStatus.getFilterList(this))
    }

    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and detail pages closed without RESULT_OK, leave the list as it is.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            // reflect detail page changes
            refresh()
        }
    }
}
