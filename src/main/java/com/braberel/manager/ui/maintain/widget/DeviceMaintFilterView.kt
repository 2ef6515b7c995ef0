/*
 * Overlays a filter panel with three rows of tag options on the parent, hidden until show is
 * called. Each OptionAdapter fills its flexbox with an "all" option (empty id) followed by options
 * taken from shared preferences or the status enum. show copies the last confirmed ids back into
 * the adapters, so picks that were never confirmed are dropped when the panel reopens. confirm
 * copies the adapters' current ids into the public fields, passes them to confirmCallback and
 * fades the panel out. The adapters are built lazily, on the first show or confirm.
 */
package com.braberel.manager.ui.maintain.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.android.flexbox.FlexboxLayout
import com.braberel.manager.R
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.maintain.bean.MaintStatusEnum
import com.braberel.manager.uitls.JSONHelper

/**
 * 设备维保列表的筛选弹窗
 * 可以选择筛选条件：分类、工单状态、分组
 */
class DeviceMaintFilterView(private val parent: ViewGroup, private val confirmCallback: (categoryId: String, statusId: String, groupId: String) -> Unit) {

    /**
     * The init block touches this view, so inflation happens at construction.
     */
    private val filterView by lazy<View> { parent.inflate(R.layout.device_maint_filter_layout) }

    /**
     * All three adapters share this option. Its empty id matches the default selection of "", so
     * "all" starts highlighted.
     */
    private val allOption by lazy { OptionBean("", "") }

    // 分类的选择
    private val categoryOptionAdapter: OptionAdapter by lazy {
        OptionAdapter(filterView.findViewById<FlexboxLayout>(R.id.categoryFlexboxLayout)).apply {
            setData(mutableListOf(allOption).apply {
                val deviceCategories = LMManagerSharePref.getDeviceCategories()
                // Categories are stored as a JSON string. A null result leaves only the "all"
                // option.
                val deviceCategoryList = JSON.parseArray(deviceCategories, MenuTypeBean::class.java)
                deviceCategoryList?.forEach {
                    this.add(OptionBean(it.caseTypeId, it.caseTypeName))
                }
            })
        }
    }

    // 维保状态的选择
    private val statusOptionAdapter: OptionAdapter by lazy {
        OptionAdapter(filterView.findViewById(R.id.statusFlexboxLayout)).apply {
            setData(mutableListOf(allOption).apply {
                MaintStatusEnum.getFilterTypeList().forEach {
                    this.add(OptionBean(it.caseTypeId, it.caseTypeName))
                }
            })
        }
    }

    // 分组的选择
    private val groupOptionAdapter: OptionAdapter by lazy {
        OptionAdapter(filterView.findViewById(R.id.groupFlexboxLayout)).apply {
            setData(mutableListOf(allOption).apply {
                // Group JSON is parsed only when it is non-empty. Otherwise the row holds just
                // "all".
                LMManagerSharePref.getMenuGroup(LMmanagerApplicaotion.context)?.takeIf { it.isNotEmpty() }?.let {
                    JSONHelper.fromJsonList(it, MenuTypeBean::class.java).forEach { menuTypeBean ->
                        this.add(OptionBean(menuTypeBean.caseTypeId, menuTypeBean.caseTypeName))
                    }
                }
            })
        }
    }

    /**
     * 选择器选项的bean
     */
    data class OptionBean(val id: String, val name: String)

    // 选中的值
    var selectedCategoryId = ""
    /**
     * These fields hold the last confirmed choices, with "" meaning all. show pushes them back
     * into the adapters.
     */
    var selectedStatusId = ""
    var selectedGroupId = ""

    init {
        parent.addView(filterView)
        filterView.gone()

        // 确认按钮点击
        filterView.findViewById<TextView>(R.id.confirmButton).throttleFirstClick {
            confirm()
        }
        // 空白快捷点击
        filterView.setOnClickListener {
            dismiss()
        }
    }

    private fun confirm() {
        selectedCategoryId = categoryOptionAdapter.selectedId
        selectedStatusId = statusOptionAdapter.selectedId
        selectedGroupId = groupOptionAdapter.selectedId

        confirmCallback.invoke(selectedCategoryId, selectedStatusId, selectedGroupId)

        dismiss()
    }

    fun show() {
        // The selectedId setter redraws only when the value changes.
        categoryOptionAdapter.selectedId = selectedCategoryId
        statusOptionAdapter.selectedId = selectedStatusId
        groupOptionAdapter.selectedId = selectedGroupId

        filterView.visible()

        // 淡入动画
        filterView.alpha = 0f
        // Alpha is reset first so that each fade starts from fully transparent.
        filterView.animate().alpha(1f).setDuration(300).start()
    }

    fun dismiss() {
        // The view stays visible until the fade ends, so isShown stays true during those 300 ms.
        filterView.animate().alpha(0f).setDuration(300).withEndAction {
            filterView.gone()
        }.start()
    }

    fun toggle() {
        // View.isShown also requires every ancestor to be visible, not just this view.
        if (filterView.isShown) {
            dismiss()
        } else {
            show()
        }
    }

    fun isShown() = filterView.isShown

    /**
     * 选项的adapter
     */
    private class OptionAdapter(private val parent: ViewGroup, private var _selectedId: String = "") {

        /**
         * 选项的bean的列表
         */
        private val options = mutableListOf<OptionBean>()

        /**
         * 选中项的id
         * 当出现新值时就会自动触发notifyDataSetChanged
         */
        var selectedId: String
            get() = _selectedId
            set(value) {
                // A guard skips the redraw when the same option is tapped again.
                if (_selectedId != value) {
                    _selectedId = value
                    notifyDataSetChanged()
                }
            }

        /**
         * 设置选项的数据源
         */
        fun setData(data: List<OptionBean>) {
            options.clear()
            options.addAll(data)
            // The selection is reset without calling notifyDataSetChanged, because setupOptions
            // rebuilds every view with the new state anyway.
            _selectedId = ""
            setupOptions()
        }

        /**
         * 加载选项
         */
        private fun setupOptions() {
            parent.removeAllViews()
            options.forEach {
                val optionView = parent.inflate(R.layout.device_patrol_filter_option) as TextView
                optionView.text = it.name
                val optionId = it.id
                optionView.isSelected = optionId == _selectedId
                parent.addView(optionView)
                // The click goes through the selectedId setter, so it updates the highlight on all
                // sibling options.
                optionView.setOnClickListener { selectedId = optionId }
            }
        }

        /**
         * 通知更新
         */
        private fun notifyDataSetChanged() {
            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                // Child i maps to options[i] because setupOptions adds exactly one view per
                // option, in order.
                view.isSelected = options[i].id == _selectedId
            }
        }
    }
}
