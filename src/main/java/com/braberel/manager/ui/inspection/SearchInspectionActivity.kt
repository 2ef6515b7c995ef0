/*
 * Hosts a search screen over inspection tasks: a boolean extra picks the inspected or to-inspect
 * list fragment, which is stored under a tag and later looked up to receive the keyword when the
 * keyboard's search action fires. With the patrol-assign permission, and only on the to-inspect
 * list, an assign button switches into an edit mode where the fragment lets tasks be selected. The
 * fragment reports selection changes, data size and assignment success back through listener
 * callbacks. A successful assignment sets RESULT_OK for the caller and returns the screen to
 * normal.
 */
package com.braberel.manager.ui.inspection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.SpecificPermissionManager
import com.braberel.manager.ui.inspection.bean.InspectionItemBean
import com.braberel.manager.ui.inspection.inter.AssignTasksListener
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils

import kotlinx.android.synthetic.main.inspection_activity_search.*

class SearchInspectionActivity : BaseActivity(), TextView.OnEditorActionListener,
    AssignTasksListener, InspectionListFragment.DataListener {

    // Stops a second assign tap from re-entering edit mode; only showEditModeTitleBar and
    // hideEditModeTitleBar change it.
    private var inEditMode: Boolean = false
    // Set once in onCreate; each later call on it checks isVisible first, so the fragment is only
    // driven while shown.
    private lateinit var fragment: InspectionListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inspection_activity_search)
        search_input!!.hint = "\u8bf7\u8f93\u5165\u641c\u7d22\u5730\u5740"
        search_input!!.inputType = InputType.TYPE_CLASS_TEXT
        Utils.editAction(search_input!!, clear_search_input!!)
        search_input!!.imeOptions = EditorInfo.IME_ACTION_SEARCH
        search_input!!.setOnEditorActionListener(this)

        // Defaults to false when the extra is absent, so the to-inspect list and its assign
        // controls are the default.
        val isInspected = intent.getBooleanExtra(EXTRA_IS_INSPECTED, false)
        fragment = if (isInspected) {
            InspectedListFragment.getInstance(true)
        } else {
            ToInspectListFragment.getInstance(true)
        }
        // replace keeps a single fragment under FRAGMENT_TAG, which onEditorAction looks up.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, FRAGMENT_TAG)
            .commit()

        cancel_btn.setOnClickListener {
            UIHelper.finish(this)
        }

        if (SpecificPermissionManager.hasDevicePatrolAssignPermission() && !isInspected) {
            assignButton!!.visibility = View.VISIBLE
            assignButton!!.setOnClickListener {
                if (!inEditMode) {
                    selectedCountSectionGroup.visibility = View.VISIBLE
                    // INVISIBLE rather than gone keeps the button's space in the layout while
                    // editing.
                    assignButton.visibility = View.INVISIBLE
                    showEditModeTitleBar()
                }
            }
            editModeCancelButton.throttleFirstClick {
                backToNormalState()
            }
            // Passes a 300 throttle window here; the other buttons use the extension's default.
            selectAllButton.throttleFirstClick(300) {
                if(fragment.isVisible) fragment.toggleAll()
            }
            chooseExecutorButton.throttleFirstClick {
                if(fragment.isVisible) fragment.goChooseExecutor()
            }
            selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        } else {
            assignButton.gone()
        }
    }

    // Resets the select-all, executor and counter controls to their no-selection state, then
    // leaves edit mode in the fragment too.
    private fun backToNormalState() {
        assignButton.visible()
        selectedCountSectionGroup.gone()
        selectAllButton.isSelected = false
        chooseExecutorButton.isEnabled = false
        selectedCountView.isEnabled = false
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, 0)
        hideEditModeTitleBar()
    }

    private fun hideEditModeTitleBar() {
        inEditMode = false
        editModeTitleGroup.gone()
        rela_title.visible()
        if (fragment.isVisible) fragment.setInEditMode(false)
    }

    private fun showEditModeTitleBar() {
        inEditMode = true
        editModeTitleGroup.visible()
        rela_title.gone()
        if (fragment.isVisible) fragment.setInEditMode(true)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (v.id == com.wishare.butlerforbaju.R.id.search_input) {
            // Accepts the IME search action or a hardware Enter key-down only, so one press
            // triggers one search rather than one on down and one on up.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                val keyword = Utils.getText(search_input)
                closeKeyboard()
                val inspectionFragment =
                    supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as InspectionListFragment?
                if (inspectionFragment != null && inspectionFragment.isVisible) {
                    inspectionFragment.search(keyword)
                }
                // Consumes the action even when no visible fragment received the keyword.
                return true
            }
        }
        return false
    }

    override fun onSelectedTaskListChange(
        selectedTaskList: List<InspectionItemBean>?,
        isAllSelected: Boolean
    ) {
        // A null list counts as zero, which disables the executor button and shows a count of 0.
        val selectedCount = selectedTaskList?.size ?: 0
        val hasSelectedTasks = selectedCount > 0
        chooseExecutorButton.isEnabled = hasSelectedTasks
        selectedCountView.isEnabled = hasSelectedTasks
        selectedCountView.text = getString(R.string.device_patrol_selected_count_format, selectedCount)
        selectAllButton.isSelected = isAllSelected
    }

    override fun onAssignSuccess() {
        // Tells the caller of startForResult that tasks were assigned, while this screen stays
        // open in its normal state.
        setResult(Activity.RESULT_OK)
        backToNormalState()
    }

    override fun onRefreshDataGet(dataSize: Int) {
        // An empty result of 0 items disables entering assignment mode.
        assignButton.isEnabled = dataSize > 0
    }

    companion object {
        private val FRAGMENT_TAG = "inspection"
        private val EXTRA_IS_INSPECTED = "isInspected"
        /**
         * Launches from a fragment for a result, so that fragment receives RESULT_OK after an
         * assignment.
         */
        fun startForResult(fragment: Fragment, isInspected: Boolean, requestCode: Int) {
            val intent = Intent(fragment.context, SearchInspectionActivity::class.java).apply {
                putExtra(EXTRA_IS_INSPECTED, isInspected)
            }
            UIHelper.jumpForResult(fragment, intent, requestCode)
        }
    }
}
