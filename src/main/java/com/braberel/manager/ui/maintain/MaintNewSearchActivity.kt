/*
 * Hosts a search screen for maintenance tasks: it embeds a MaintListFragment under the tag
 * "maint_search" and forwards each condition-input search to it. Users with the assign permission
 * also get an executor-name condition and an edit mode. Tapping assign hides the search bar, shows
 * a selection title bar and switches the fragment into edit mode. The fragment reports back
 * through the two listener interfaces: the size of the loaded data enables or disables assign,
 * selection changes update the count, the select-all state and the executor button, and a
 * successful assignment sets RESULT_OK and returns the screen to its normal state.
 */
package com.braberel.manager.ui.maintain

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.SpecificPermissionManager
import com.braberel.manager.ui.maintain.bean.MaintBean
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.view.conditionInputView.ConditionPopBean
import kotlinx.android.synthetic.main.device_maint_activity_search.*

class MaintNewSearchActivity : BaseActivity(), MaintListFragment.AssignTaskListener, MaintListFragment.DataListener
{
    // Makes a second assign tap do nothing while editing; it is set only in showEditModeTitleBar
    // and cleared only in hideEditModeTitleBar.
    private var inEditMode = false

    // Looked up by tag on every access rather than stored, so it is null until the transaction in
    // onCreate has run, because commit is asynchronous.
    private val fragment: MaintListFragment?
        get() = supportFragmentManager.findFragmentByTag("maint_search") as MaintListFragment?

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_maint_activity_search)
        val searchItems = mutableListOf(
            ConditionPopBean(
                getString(R.string.device_maint_search_item_name_device_name),
                1,
                (getString(R.string.device_maint_search_item_hint_device_name))
            )
        )
        // Without this permission only the device-name condition is added and the assign button is
        // hidden.
        if (SpecificPermissionManager.hasDeviceMaintAssignPermission())
        {
            searchItems.add(
                ConditionPopBean(
                    (getString(R.string.device_maint_search_item_name_executor_name)),
                    1,
                    (getString(R.string.device_maint_search_item_hint_executor_name))
                )
            )
            assignButton.visible()
            assignButton.throttleFirstClick {
                if (!inEditMode)
                {
                    selectedCountSectionGroup.visible()
                    assignButton.invisible()
                    showEditModeTitleBar()
                }
            }
            editModeCancelButton.throttleFirstClick {
                backToNormalState()
            }
            selectAllButton.throttleFirstClick(300L) {
                val f = fragment
                if (f != null && f.isVisible)
                {
                    fragment?.toggleAll()
                }
            }
            chooseExecutorButton.throttleFirstClick {
                val f = fragment
                if (f != null && f.isVisible)
                {
                    fragment?.goChooseExecutor()
                }
            }
            // The count starts at zero until onSelectedTaskListChange reports a selection.
            selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        } else
        {
            assignButton.gone()
        }
        conditionInputView.setConditionItems(searchItems)
        conditionInputView.setOnEditorListener {
            onSearch(it)
        }
        conditionInputView.showCancelButton(true) { finish() }
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            MaintListFragment.newInstance(true), "maint_search"
        )
            .commit()
    }

    // Called from the cancel button and after a successful assignment; it puts every edit-mode
    // control back to its unselected, disabled state before restoring the search bar.
    private fun backToNormalState()
    {
        assignButton.visible()
        selectedCountSectionGroup.gone()
        selectAllButton.isSelected = false
        chooseExecutorButton.isEnabled = false
        selectedCountView.isEnabled = false
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        hideEditModeTitleBar()
    }

    private fun showEditModeTitleBar()
    {
        inEditMode = true
        editModeTitleGroup.visible()
        conditionInputView.gone()
        val f = fragment
        // When the fragment is missing or not visible the call is skipped, so the fragment's edit
        // mode can then differ from inEditMode.
        if (f != null && f.isVisible)
        {
            fragment?.setInEditMode(true)
        }
    }

    private fun hideEditModeTitleBar()
    {
        inEditMode = false
        editModeTitleGroup.gone()
        conditionInputView.visible()
        val f = fragment
        if (f != null && f.isVisible)
        {
            fragment?.setInEditMode(false)
        }
    }

    companion object
    {
        // The caller gets RESULT_OK only if onAssignSuccess ran before this screen finished.
        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int)
        {
            UIHelper.jumpForResult(
                fragment, MaintNewSearchActivity::class.java,
                requestCode
            )
        }
    }

    private fun onSearch(popBean: ConditionPopBean)
    {
        val f = fragment
        if (f != null && f.isVisible)
        {
            // First condition item searches by device name, the second by executor name
            val keyName =
                if (conditionInputView.itemIndex == 0) "name" else "executorUserName"
            // The keyword is read from conditionInputView, not from the popBean argument.
            fragment?.search(keyName, conditionInputView.searchInput)
        }
    }

    override fun onAssignSuccess()
    {
        // The result stays RESULT_OK for the rest of this screen's life, even if later assignments
        // are cancelled.
        setResult(Activity.RESULT_OK)
        backToNormalState()
    }

    override fun onRefreshDataGet(dataSize: Int)
    {
        // For example, a dataSize of 0 disables assign and a dataSize of 3 enables it.
        assignButton.isEnabled = dataSize > 0
    }

    override fun onSelectedTaskListChange(selectedTaskList: List<MaintBean>, isAllSelected: Boolean)
    {
        // For example, if 2 of 5 tasks are selected, the executor button and the count view are
        // enabled, the count text shows 2, and select-all stays unselected because isAllSelected
        // is false.
        val selectedCount = selectedTaskList.size
        val hasSelectedTask = selectedCount > 0
        chooseExecutorButton.isEnabled = hasSelectedTask
        selectedCountView.isEnabled = hasSelectedTask
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, selectedCount)
        selectAllButton.isSelected = isAllSelected
    }

}
