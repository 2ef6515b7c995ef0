/*
 * Base list fragment for meter-reading panels. It sets up the RecyclerView, shared adapter and
 * empty view, and in search mode it hides the filter button. Otherwise it builds a filter dialog
 * on first use from types and frequencies cached as JSON in shared preferences. Filter choices and
 * the search keyword live in protected fields, and both filter confirmation and search end in the
 * abstract onRefresh, which loads data from those fields.
 */
package com.braberel.manager.ui.panel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.panel.adapter.PanelMainAdapter
import com.braberel.manager.uitls.DividerItemDecoration
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog
import kotlinx.android.synthetic.main.panel_fragment_list.*

abstract class PanelListFragment : BaseFragment() {

    companion object {
        private const val FILTER_SECTION_TYPE = "分类"
        private const val FILTER_SECTION_FREQUENCY = "抄表频次"
        private const val FILTER_SECTION_GROUP = "组团"

        const val EXTRA_IS_SEARCH = "isSearch"
    }

    protected val adapter by lazy {
        PanelMainAdapter()
    }
    protected var isSearch = false
    private var emptyView:View? = null
    protected var filterDialog: GeneralFilterDialog? = null

    // Chooses which request parameter the keyword is sent under. The mapping from index to key
    // belongs to the subclass.
    protected var searchItemIndex = 0
    // These fields hold the last dialog choices. They can become null when the dialog returns no
    // option for a section.
    protected var filterType: String? = ""
    protected var filterFrequency: String? = ""
    protected var filterGroup: String? = ""
    protected var keyword: String? = ""

    override fun getLayoutResId(): Int {
        return R.layout.panel_fragment_list
    }

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL,
                R.drawable.normal_divider))
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, R.drawable.none, "暂无相关抄表信息")
        // Starts invisible. showEmptyView reveals it once a load finds nothing.
        emptyView?.invisible()
        adapter.emptyView = emptyView
        recyclerView.adapter = adapter
        isSearch = arguments?.getBoolean(EXTRA_IS_SEARCH) ?: false
        if (isSearch) {
            button_filter.gone()
        } else {
            button_filter.visible()
            button_filter.setOnClickListener {
                // The dialog is built on the first click only and the same instance is shown on
                // later clicks.
                if (filterDialog == null) {
                    setupFilterDialog()
                }
                filterDialog?.show()
            }
        }
    }

    protected fun showEmptyView() {
        if (emptyView == null || !emptyView!!.isShown) {
            emptyView?.visible()
        }
    }

    private fun setupFilterDialog() {
        filterDialog = GeneralFilterDialog(mContext, ::onFilterConfirm)

        val typeStr = LMManagerSharePref.getMeterReadingTypes()
        val typeList = JSON.parseArray(typeStr, MenuTypeBean::class.java)
        // A section is added only when its cached JSON parses to a non-empty list, so an absent or
        // empty preference leaves that section out.
        if (!typeList.isNullOrEmpty()) {
            filterDialog?.addSection(FILTER_SECTION_TYPE, typeList)
        }

        val frequencyStr = LMManagerSharePref.getMeterReadingFrequencies()
        val frequencyList = JSON.parseArray(frequencyStr, MenuTypeBean::class.java)
        if (!frequencyList.isNullOrEmpty()) {
            filterDialog?.addSection(FILTER_SECTION_FREQUENCY, frequencyList)
        }
    }

    protected open fun onFilterConfirm() {
        filterType = filterDialog?.getOptionFor(FILTER_SECTION_TYPE)
        filterFrequency = filterDialog?.getOptionFor(FILTER_SECTION_FREQUENCY)
        filterGroup = filterDialog?.getOptionFor(FILTER_SECTION_GROUP)
        onRefresh()
    }

    fun search(searchItemIndex: Int, keyword: String?) {
        // An empty keyword clears the list and shows the empty view without any request. Otherwise
        // the index and keyword are stored before onRefresh, so the subclass builds its query from
        // them.
        if (keyword.isNullOrEmpty()) {
            adapter.setNewData(null)
            showEmptyView()
        } else {
            this.searchItemIndex = searchItemIndex
            this.keyword = keyword
            onRefresh()
        }
    }

    protected abstract fun onRefresh()

    abstract fun goSearch()
}
