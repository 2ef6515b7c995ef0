/*
 * Shows a filter panel laid over a parent container with up to three single-choice option grids
 * (category, status, group), each built from a MenuTypeBean list and headed by an "全部" option. The
 * init block inflates the panel, hides it, wires the confirm button and background tap, hides
 * sections whose list is null or empty, and sets the grid column counts. Taps in a grid change
 * only that adapter's selectedId. confirm() copies the adapter selections into the public
 * selected*Id fields, passes them to the callback and fades out. show() pushes those fields back
 * into the adapters, so choices that were never confirmed are dropped the next time the panel
 * opens.
 */
package com.braberel.manager.view.newFilterDialogView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.braberel.manager.R
import com.braberel.manager.adapter.LBaseAdapter
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.widget.ScrollGridview

/**
 * Titles are matched to sections by position: index 0 is category, 1 is status and 2 is group. Any
 * further titles are ignored.
 */
class NewFilterPopUpView(
    private val parent: ViewGroup, // 所属视图父级容器
    private val titles: List<String>?, // 选择项标题
    private val classifyList: List<MenuTypeBean>?, // 分类列表
    private val statusList: List<MenuTypeBean>?, // 状态列表
    private val groupList: List<MenuTypeBean>?, // 分组列表
    private val confirmCallback: FilterConfirmCallback? // 回调
) {

    // 选择项的类
    data class OptionBean(val id: String, val name: String)

    // 选择项单选适配器
    private class OptionAdapter(private val parent: ScrollGridview, private var _selectedId: String = "") :
        LBaseAdapter<List<OptionBean>?>() {
        private val options: MutableList<OptionBean> = ArrayList<OptionBean>()
        /**
         * The setter redraws the grid only when the id actually changes, so tapping the item that
         * is already selected does nothing.
         */
        var selectedId: String
            get() = _selectedId
            set(value) {
                if (_selectedId != value) {
                    _selectedId = value
                    notifyDataSetChanged()
                }
            }

        /**
         * Each call inflates a new item and styles it blue with the selected background when its
         * id equals the current selection. Because the click handler sets selectedId and that
         * triggers notifyDataSetChanged, exactly one item appears highlighted after a tap.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val context = parent!!.context
            val optionView =
                (LayoutInflater.from(context).inflate(R.layout.new_filter_option_item, null)
                    .findViewById<View>(R.id.new_filter_text) as TextView?)!!
            val optionId = t!![position].id
            val selfSelected = optionId == _selectedId
            optionView.text = t!![position].name
            optionView.setTextColor(if (selfSelected) ContextCompat.getColor(context, R.color.main_tint_blue) else ContextCompat.getColor(
                context, R.color.money_detail
            ))
            optionView.setBackgroundResource(if (selfSelected) R.drawable.device_patrol_filter_option_background_selected else R.drawable.device_patrol_filter_option_background_normal)
            optionView.setOnClickListener({ v -> this.selectedId = optionId })
            return optionView
        }
    }

    /**
     * The panel is inflated on first access, which happens in init. The adapters look up their
     * grids inside it.
     */
    private val filterView: View by lazy { parent.inflate(R.layout.popup_newfilter_view) }

    // "全部" 选项, 因为三个地方都需要, 所以给个单例保存起来
    private val allOption: OptionBean by lazy { OptionBean(id = "", name = "全部") }

    // 分类：选择项适配器
    private val categoryOptionAdapter: OptionAdapter by lazy {
        // Items are the shared "all" option followed by one option per bean, using caseTypeId as
        // the id and caseTypeName as the label. For example, two beans produce three items. The
        // "all" id equals the adapter's starting selection, so "all" is highlighted until
        // something else is chosen.
        val parent = filterView.findViewById<ScrollGridview>(R.id.categoryFlexboxLayout)
        val adapter = OptionAdapter(parent)
        classifyList?.let {
            adapter.setT(mutableListOf(allOption).apply {
                for (menuTypeBean in classifyList) {
                    add(OptionBean(id = menuTypeBean.caseTypeId, name = menuTypeBean.caseTypeName))
                }
            })
        }
        adapter
    }

    // 状态: 选择项适配器
    private val statusOptionAdapter: OptionAdapter by lazy {
        // Built the same way as the category adapter, from statusList.
        val parent = filterView.findViewById<ScrollGridview>(R.id.statusFlexboxLayout)
        val adapter = OptionAdapter(parent)
        statusList?.let {
            adapter.setT(mutableListOf(allOption).apply {
                for (menuTypeBean in statusList) {
                    add(OptionBean(id = menuTypeBean.caseTypeId, name = menuTypeBean.caseTypeName))
                }
            })
        }
        adapter
    }

    // 分组: 选择项适配器
    private val groupOptionAdapter: OptionAdapter by lazy {
        // Built the same way as the category adapter, from groupList.
        val parent = filterView.findViewById<ScrollGridview>(R.id.groupFlexboxLayout)
        val adapter = OptionAdapter(parent)
        groupList?.let {
            adapter.setT(mutableListOf(allOption).apply {
                for (menuTypeBean in groupList) {
                    add(OptionBean(id = menuTypeBean.caseTypeId, name = menuTypeBean.caseTypeName))
                }
            })
        }
        adapter
    }

    /**
     * The panel is added to the parent and hidden immediately, so nothing shows until show() is
     * called. Taps on the panel that no child consumes close it.
     */
    init {
        parent.addView(filterView)
        filterView.gone()
        val confirmButton = filterView.findViewById<TextView>(R.id.confirmButton)
        confirmButton.throttleFirstClick { confirm() }
        filterView.setOnClickListener { dismiss() }
        setViewVisibility()
        setColumnCount()
    }

    // 根据选择列表是否为空, 显示对应的选择项布局
    private fun setViewVisibility() {
        val classifyVisibility = if (classifyList.isNullOrEmpty()) View.GONE else View.VISIBLE
        val statusVisibility = if (statusList.isNullOrEmpty()) View.GONE else View.VISIBLE
        val groupVisibility = if (groupList.isNullOrEmpty()) View.GONE else View.VISIBLE

        filterView.findViewById<TextView>(R.id.categoryTitle).visibility = classifyVisibility
        filterView.findViewById<ScrollGridview>(R.id.categoryFlexboxLayout).visibility =
            classifyVisibility
        filterView.findViewById<TextView>(R.id.statusTitle).visibility = statusVisibility
        filterView.findViewById<ScrollGridview>(R.id.statusFlexboxLayout).visibility =
            statusVisibility
        filterView.findViewById<TextView>(R.id.groupTitle).visibility = groupVisibility
        filterView.findViewById<ScrollGridview>(R.id.groupFlexboxLayout).visibility = groupVisibility

        // An adapter is created and attached only for a non-empty list. Sections that are hidden
        // never build their adapter here.
        if (classifyVisibility == View.VISIBLE)
            filterView.findViewById<ScrollGridview>(R.id.categoryFlexboxLayout).adapter =
                categoryOptionAdapter
        if (statusVisibility == View.VISIBLE)
            filterView.findViewById<ScrollGridview>(R.id.statusFlexboxLayout).adapter =
                statusOptionAdapter
        if (groupVisibility == View.VISIBLE)
            filterView.findViewById<ScrollGridview>(R.id.groupFlexboxLayout).adapter =
                groupOptionAdapter

        // 给各个标题赋值
        titles?.forEachIndexed { index, title ->
            when (index) {
                // If titles is null or shorter than three, the remaining titles keep the text set
                // in the layout.
                0 -> filterView.findViewById<TextView>(R.id.categoryTitle).text = title
                1 -> filterView.findViewById<TextView>(R.id.statusTitle).text = title
                2 -> filterView.findViewById<TextView>(R.id.groupTitle).text = title
                else -> {}
            }
        }
    }

    /**
     * These hold the last confirmed ids. show() reads them and confirm() writes them. Callers can
     * set them before show() to preselect options.
     */
    var selectedCategoryId = ""
    var selectedStatusId = ""
    var selectedGroupId = ""

    /**
     * A section whose list is null or empty always reports "". Its adapter is not consulted in
     * that case, and the callback receives the three ids in the order category, status, group.
     */
    private fun confirm() {
        selectedCategoryId =
            if (classifyList.isNullOrEmpty()) "" else categoryOptionAdapter.selectedId
        selectedStatusId = if (statusList.isNullOrEmpty()) "" else statusOptionAdapter.selectedId
        selectedGroupId = if (groupList.isNullOrEmpty()) "" else groupOptionAdapter.selectedId
        confirmCallback?.confirmCallback(selectedCategoryId, selectedStatusId, selectedGroupId)

        dismiss()
    }

    // 根据屏幕宽度设置选择项的一行的个数
    private fun setColumnCount() {
        // The cutoff of 640 picks the column count: a displayWidth of 600 gives 3 columns and 720
        // gives 4. All three grids use the same value.
        val numColumns = if (LMmanagerApplicaotion.displayWidth < 640) 3 else 4
        filterView.findViewById<ScrollGridview>(R.id.categoryFlexboxLayout).numColumns = numColumns
        filterView.findViewById<ScrollGridview>(R.id.statusFlexboxLayout).numColumns = numColumns
        filterView.findViewById<ScrollGridview>(R.id.groupFlexboxLayout).numColumns = numColumns
    }

    // 出现 - 淡入过渡
    fun show() {
        // Resetting the adapters here throws away any taps made after the last confirm.
        categoryOptionAdapter.selectedId = selectedCategoryId
        statusOptionAdapter.selectedId = selectedStatusId
        groupOptionAdapter.selectedId = selectedGroupId
        filterView.visible()
        // Alpha is set to zero first so the fade always begins from fully transparent.
        filterView.alpha = 0f
        filterView.animate().alpha(1f).setDuration(300).start()
    }

    // 隐藏 - 淡出过渡
    fun dismiss() {
        // The view is set to gone only when the fade ends, so isShown stays true during the 300 ms
        // animation.
        filterView.animate().alpha(0f).setDuration(300).withEndAction {
            filterView.gone()
        }.start()
    }

    // 切换显示和隐藏
    fun toggle() {
        // View.isShown is also false when any ancestor is not visible. In that case toggle() calls
        // show().
        if (filterView.isShown) dismiss() else show()
    }

    // 是否显示
    fun isShown(): Boolean {
        return filterView.isShown
    }

}
