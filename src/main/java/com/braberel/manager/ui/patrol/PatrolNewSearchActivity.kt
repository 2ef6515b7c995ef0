/*
 * Hosts a search screen for device patrol tasks. It picks one list fragment from the tab index
 * extra, places it in the container, and forwards search input from the condition view to that
 * fragment. With assign permission, an executor search item and an assign flow are added. The
 * assign button enters edit mode, where the fragment reports selections through
 * onSelectedTaskListChange, and the select-all and choose-executor buttons call into the fragment.
 * Cancel and onAssignSuccess both leave edit mode through backToNormalState, and a successful
 * assignment sets RESULT_OK for the caller that used startForResult.
 */
package com.braberel.manager.ui.patrol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.SpecificPermissionManager
import com.braberel.manager.ui.patrol.bean.PatrolDeviceBean
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.view.conditionInputView.ConditionPopBean
import kotlinx.android.synthetic.main.device_patrol_activity_search.*

class PatrolNewSearchActivity : BaseActivity(), PatrolBaseTabFragment.AssignTasksListener, PatrolBaseTabFragment.DataListener {

    // Built on first access from the intent extra. Tab 1 or 2 gives PatrolOnNetFragment with the
    // index shifted by one, so tab 2 passes 3. Any other value, including a missing extra read as
    // 0, gives PatrolTodayFragment.
    private val fragment: PatrolBaseTabFragment by lazy {
        when (intent.getIntExtra(EXTRA_TAB_INDEX, 0)) {
            1,
            2 -> PatrolOnNetFragment.newInstance(intent.getIntExtra(EXTRA_TAB_INDEX, 0) + 1, true)
            else -> PatrolTodayFragment.newInstance(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_patrol_activity_search)
        // Device name is always the first search item. The executor item is appended only with
        // permission, so the item index passed in onSearch depends on which items exist.
        val searchItems = mutableListOf(ConditionPopBean(getString(R.string.device_patrol_search_item_name_device_name), 1, getString(R.string.device_patrol_search_item_hint_device_name)))
        if (SpecificPermissionManager.hasDevicePatrolAssignPermission()) {
            searchItems.add(ConditionPopBean(getString(R.string.device_patrol_search_item_name_executor_name), 1, getString(R.string.device_patrol_search_item_hint_executor_name)))
            assignButtonLayout.visible()
            assignButton.throttleFirstClick {
                // Repeated taps while already in edit mode do nothing.
                if (!inEditMode) {
                    selectedCountSectionGroup.visible()
                    assignButtonLayout.invisible()
                    showEditModeTitleBar()
                }
            }
            editModeCancelButton.throttleFirstClick { backToNormalState() }
            // Uses a 300 ms throttle. The button's selected look is set later in
            // onSelectedTaskListChange from the fragment's isAllSelected flag.
            selectAllButton.throttleFirstClick(300L) {
                // Calls made while the fragment is not visible are dropped rather than queued.
                if (fragment.isVisible) {
                    fragment.toggleAll()
                }
            }
            chooseExecutorButton.throttleFirstClick {
                if (fragment.isVisible) {
                    fragment.goChooseExecutor()
                }
            }
            selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        } else {
            // Without permission the assign bar is removed from the layout, not just hidden.
            assignButtonLayout.gone()
        }
        conditionInputView.setConditionItems(searchItems)
        conditionInputView.setOnEditorListener { onSearch(it) }
        conditionInputView.showCancelButton(true) { finish() }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    // Resets the count to 0 and disables the selection controls before leaving edit mode, so the
    // next edit session starts clean. Both cancel and assign success use this path.
    private fun backToNormalState() {
        assignButtonLayout.visible()
        selectedCountSectionGroup.gone()
        selectAllButton.isSelected = false
        chooseExecutorButton.isEnabled = false
        selectedCountView.isEnabled = false
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        hideEditModeTitleBar()
    }

    // Written only by showEditModeTitleBar and hideEditModeTitleBar, and read by the assign click
    // handler.
    private var inEditMode = false

    private fun showEditModeTitleBar() {
        inEditMode = true
        editModeTitleGroup.visible()
        conditionInputView.gone()
        if (fragment.isVisible) {
            fragment.setInEditMode(true)
        }
    }

    private fun hideEditModeTitleBar() {
        inEditMode = false
        editModeTitleGroup.gone()
        conditionInputView.visible()
        if (fragment.isVisible) {
            fragment.setInEditMode(false)
        }
    }

    private fun onSearch(popBean: ConditionPopBean) {
        if (fragment.isVisible) {
            // Search uses the condition view's current item index and typed text.
            fragment.search(conditionInputView.itemIndex, conditionInputView.searchInput)
        }
    }

    override fun onSelectedTaskListChange(selectedTaskList: List<PatrolDeviceBean>?, isAllSelected: Boolean) {
        // A null list counts as zero. Any count above zero enables executor choice; for example, 3
        // selected tasks show the format string filled with 3.
        val selectedCount = selectedTaskList?.size ?: 0
        val status = selectedCount > 0
        chooseExecutorButton.isEnabled = status
        selectedCountView.isEnabled = status
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, selectedCount)
        selectAllButton.isSelected = isAllSelected
    }

    override fun onAssignSuccess() {
        setResult(Activity.RESULT_OK)
        backToNormalState()
    }

    override fun onRefreshDataGet(dataSize: Int) {
        // When a refresh returns no rows, assign is disabled, so edit mode cannot be entered on an
        // empty list.
        assignButton.isEnabled = dataSize > 0
    }

    companion object {
        private const val EXTRA_TAB_INDEX = "tabIndex"
        @JvmStatic
        fun startForResult(context: Context, tabIndex: Int, requestCode: Int) {
            val intent = Intent(context, PatrolNewSearchActivity::class.java)
            intent.putExtra(EXTRA_TAB_INDEX, tabIndex)
            UIHelper.jumpForResult(context, intent, requestCode)
        }
    }
}
