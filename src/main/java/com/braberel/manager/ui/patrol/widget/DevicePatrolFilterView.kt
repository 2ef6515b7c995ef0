/*
 * Shows a filter panel inside the parent with two rows of single-choice option chips: patrol
 * statuses 1 to 3, and menu groups parsed from a JSON list in shared preferences. Each row starts
 * with an "all" option whose id is empty. Picks stay pending in each adapter until the confirm
 * button copies them into selectedStatusId and selectedGroupId and passes both to confirmCallback.
 * show resets the adapters from those confirmed ids, so picks made before a background-tap dismiss
 * are dropped on reopen.
 */
package com.braberel.manager.ui.patrol.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.braberel.manager.R
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.MenuTypeBean
import com.braberel.manager.ui.patrol.bean.PatrolStatusEnum
import com.braberel.manager.uitls.JSONHelper

class DevicePatrolFilterView(
    private val parent: ViewGroup,
    private val confirmCallback: (String, String) -> Unit,
) {

    /**
     * Lazy, so the chips are built on the first show or confirm, and group data is read from
     * preferences only once.
     */
    private val statusOptionAdapter: OptionAdapter by lazy {
        OptionAdapter(filterView.findViewById<FlexboxLayout>(R.id.statusFlexboxLayout)).apply {
            setData(mutableListOf<OptionBean>().apply {
                add(allOption)
                for (i in 1..3) {
                    add(OptionBean(i.toString(), PatrolStatusEnum.getStatusName(i)))
                }
            })
        }
    }

    private val groupOptionAdapter: OptionAdapter by lazy {
        OptionAdapter(filterView.findViewById<FlexboxLayout>(R.id.groupFlexboxLayout)).apply {
            setData(mutableListOf<OptionBean>().apply {
                add(allOption)
                LMManagerSharePref.getMenuGroup(LMmanagerApplicaotion.context)?.also {
                    if (it.isNotEmpty()) {
                        JSONHelper.fromJsonList(it, MenuTypeBean::class.java).forEach { menuTypeBean ->
                            add(OptionBean(menuTypeBean.caseTypeId, menuTypeBean.caseTypeName))
                        }
                    }
                }
            })
        }
    }

    /**
     * Shared by both rows; its empty id is also the adapters' default selection, so "" means "all"
     * in the callback.
     */
    private val allOption by lazy {
        OptionBean("", "")
    }

    var selectedStatusId: String

    var selectedGroupId: String

    private val filterView: View by lazy {
        parent.inflate(R.layout.device_patrol_filter_layout)
    }

    init {
        // This first access to filterView inflates the layout; the panel starts hidden.
        parent.addView(filterView)
        filterView.gone()

        filterView.findViewById<TextView>(R.id.confirmButton).apply {
            throttleFirstClick {
                confirm()
            }
        }

        // Tapping the panel outside the chips and button closes it without confirming.
        filterView.setOnClickListener {
            dismiss()
        }

        selectedStatusId = ""
        selectedGroupId = ""
    }

    /**
     * Keeps child index i matched to options[i]; notifyDataSetChanged depends on this.
     */
    private class OptionAdapter(private val parent: ViewGroup, private var _selectedId: String = "") {

        private val options: MutableList<OptionBean> = mutableListOf()

        var selectedId
            get() = _selectedId
            set(value) {
                // Repaints only on a change, so tapping the already selected chip does nothing.
                if (_selectedId != value) {
                    _selectedId = value
                    notifyDataSetChanged()
                }
            }

        fun setData(data: List<OptionBean>) {
            options.clear()
            options.addAll(data)
            // New data always resets the selection to the "all" chip.
            _selectedId = ""
            setupOptions()
        }

        private fun setupOptions() {
            parent.removeAllViews()
            options.forEach { option ->
                (parent.inflate(R.layout.device_patrol_filter_option) as TextView).apply {
                    val optionId = option.id
                    text = option.name
                    isSelected = optionId == _selectedId
                    this@OptionAdapter.parent.addView(this)
                    setOnClickListener {
                        // Goes through the setter, which clears isSelected on every other chip, so
                        // only one chip is marked.
                        selectedId = optionId
                    }
                }
            }
        }

        private fun notifyDataSetChanged() {
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i).apply {
                    isSelected = options[i].id == _selectedId
                }
            }
        }

    }

    data class OptionBean(val id: String, val name: String)


    private fun confirm() {
        selectedStatusId = statusOptionAdapter.selectedId
        selectedGroupId = groupOptionAdapter.selectedId
        confirmCallback.invoke(selectedStatusId, selectedGroupId)
        dismiss()
    }

    fun show() {
        // Example: pick status 2, tap the background, reopen; selectedStatusId is still "", so
        // "all" is marked again.
        statusOptionAdapter.selectedId = selectedStatusId
        groupOptionAdapter.selectedId = selectedGroupId
        filterView.visible()

        // Alpha is reset first so the fade starts from transparent even if a dismiss fade was cut
        // short.
        filterView.alpha = 0f
        filterView.animate().setDuration(300).alpha(1f).start()
    }

    fun dismiss() {
        filterView.animate().alpha(0f).setDuration(300).withEndAction {
            // The panel stays visible and clickable until the 300 ms fade ends.
            filterView.gone()
        }.start()
    }

    fun toggle() {
        // isShown stays true during a dismiss fade, so toggling then starts another dismiss.
        if (filterView.isShown) {
            dismiss()
        } else {
            show()
        }
    }

    val isShown
        get() = filterView.isShown

}
