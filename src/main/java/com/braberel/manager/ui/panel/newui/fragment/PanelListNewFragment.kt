/*
 * Base fragment for meter-reading list screens. It sets up a vertical RecyclerView with a shared
 * adapter and a hidden empty view, and it reads the search flag from its arguments. It also holds
 * the filter, keyword and search-field state that subclasses turn into request parameters in
 * onRefresh. search() either clears the list or stores its inputs and hands off to onRefresh.
 * setContent must run before search or showEmptyView, so that emptyView exists when they use it.
 */
package com.braberel.manager.ui.panel.newui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.panel.newui.adapter.PanelMainNewAdapter
import com.braberel.manager.ui.panel.newui.itemDecoration.PanelItemDecoration
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog
import kotlinx.android.synthetic.main.panel_fragment_list_new.*

/**
 *  Des：抄表页面基类
 */
abstract class PanelListNewFragment : BaseFragment() {
    protected var filterDialog: GeneralFilterDialog? = null
    private var emptyView: View? = null

    // Set in setContent from the EXTRA_IS_SEARCH argument. Subclasses use it to choose between
    // pull-to-refresh and a plain loading indicator.
    protected var isSearch: Boolean = false
    // Index of the field the keyword applies to. The subclass maps it to a request parameter name.
    protected var searchItemIndex: Int = 0
    protected var filterType: String? = ""
    protected var filterFrequency: String? = ""
    protected var filterGroup: String? = ""
    protected var keyword: String? = ""

    // Lazy, so one adapter is created on first use and shared by this class and its subclasses.
    protected val adapter by lazy {
        PanelMainNewAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.panel_fragment_list_new

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(PanelItemDecoration(mContext))

        // The empty view starts invisible so it is not shown before the first load finishes. Only
        // showEmptyView reveals it.
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.none, "暂无相关抄表信息")
        emptyView?.invisible()
        adapter.setEmptyView(emptyView)
        recyclerView.adapter = adapter

        // Falls back to false when there are no arguments or the key is missing.
        isSearch = arguments?.getBoolean(EXTRA_IS_SEARCH) ?: false

    }

    protected abstract fun onRefresh()

    abstract fun goSearch()

    // Changes visibility only when the view is not already shown. Before setContent, emptyView is
    // null and nothing happens.
    protected fun showEmptyView() {
        if (emptyView?.isShown != true) {
            emptyView?.visible()
        }
    }

    private fun setupFilterDialog() {
        filterDialog = GeneralFilterDialog(mContext, ::onFilterConfirm)

        //防止后台不传数据
        val meterReadingTypes = LMManagerSharePref.getMeterReadingTypes()
        val meterReadingTypeList = JSON.parseArray(meterReadingTypes, MenuTypeBean::class.java)
        if (meterReadingTypeList?.isEmpty() == false) {
            filterDialog?.addSection(FILTER_SECTION_TYPE, meterReadingTypeList)
        }

        //防止后台不传数据
        val meterReadingFrequencies = LMManagerSharePref.getMeterReadingFrequencies()
        val meterReadingFrequencyList = JSON.parseArray(meterReadingFrequencies, MenuTypeBean::class.java)
        if (meterReadingFrequencyList?.isEmpty() == false) {
            filterDialog?.addSection(FILTER_SECTION_FREQUENCY, meterReadingFrequencyList)
        }
    }

    protected open fun onFilterConfirm() {
        filterType = filterDialog?.getOptionFor(FILTER_SECTION_TYPE)
        filterFrequency = filterDialog?.getOptionFor(FILTER_SECTION_FREQUENCY)
        filterGroup = filterDialog?.getOptionFor(FILTER_SECTION_GROUP)

        onRefresh()
    }

    // A null or empty keyword clears the list and shows the empty view without a request, and the
    // previous searchItemIndex and keyword are kept. Example: search(1, "A12") stores 1 and "A12",
    // then calls onRefresh.
    fun search(searchItemIndex: Int, keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            adapter.setNewData(null)
            showEmptyView()
        } else {
            this.searchItemIndex = searchItemIndex
            this.keyword = keyword
            onRefresh()
        }
    }

    // EXTRA_IS_SEARCH is public so subclass factories write the same key that setContent reads.
    companion object {
        const val EXTRA_IS_SEARCH = "isSearch"
        private const val FILTER_SECTION_TYPE = "分类"
        private const val FILTER_SECTION_FREQUENCY = "抄表频次"
        private const val FILTER_SECTION_GROUP = "组团"
    }
}
