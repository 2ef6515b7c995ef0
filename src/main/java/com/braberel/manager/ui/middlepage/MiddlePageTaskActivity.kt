/*
 * Shows a project-picking fragment for a workbench task and then opens that task's target page.
 * The launch intent carries a type string used to build the fragment and a WorkbenchTaskJumpData
 * used for the jump. When a project is chosen, the community is saved as temporary info with the
 * view model and the jump data is passed to PageJumpUtils.onPageJump. The search button opens
 * MiddlePageTaskSearchActivity for a result and feeds the returned id back to the fragment. Unlike
 * the module variant, no region id or located community is written, and temporary community info
 * is removed on destroy.
 */
package com.braberel.manager.ui.middlepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.main.viewmodel.MainViewModel
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpData
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.jump.PageJumpUtils
import com.orhanobut.logger.Logger

/**
 * 中间页任务跳转
 */
class MiddlePageTaskActivity : BaseTitleLoadViewActivity() {

    /**
     * Assigned in setContent, so selections depend on it having run first.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Read for the current selection before searching and updated with the id the search returns.
     */
    private lateinit var fragment: MiddlePageTaskFragment

    override fun getLayoutResId(): Int {
        return R.layout.middle_page_activity
    }

    override fun getTitleString(): String {
        return getString(R.string.middle_page_title)
    }

    override fun getBarRightResId(): Int {
        return R.mipmap.icon_search_new
    }

    override fun barRightOnclick() {
        // The jump data extra is required and the !! throws without it; start always sets it.
        val model = intent.getParcelableExtra<WorkbenchTaskJumpData>(EXTRA_JUPM_DATA)!!
        MiddlePageTaskSearchActivity.startForResult(this, model, fragment.getSelectedProjectId(), REQUEST_CODE_SEARCH)
    }

    override fun setContent() {
        mainViewModel = ViewModelProvider(this, viewModelFactory.get())
            .get(MainViewModel::class.java)

        // The type is required, and a launch without it throws here before the fragment is
        // created.
        val type = intent.getStringExtra(EXTRA_TYPE)!!
        fragment = MiddlePageTaskFragment.newInstance(type)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        Logger.e("######")
    }

    fun onProjectSelected(project: MiddlePageProject) {
        MiddlePageHelper.saveTempCommunityInfo(project.communityId, project.communityName, mainViewModel)
        // The same jump data is reused for every selection, so only the saved community differs
        // between jumps.
        val model = (intent.getParcelableExtra<WorkbenchTaskJumpData>(EXTRA_JUPM_DATA)!!)
        Log.d("print--> 11", "${model}")

        PageJumpUtils.onPageJump(this, model)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Temporary community info saved by a selection lasts only as long as this page.
        MiddlePageHelper.removeTempCommunityInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the search request is handled, and a cancelled search keeps the current selection.
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "id" becomes an empty string before it reaches the fragment.
                val id = data?.getStringExtra("id") ?: ""
                fragment.setSelectedProjectId(id)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_SEARCH = 1
        private const val EXTRA_TYPE = "type"
        /**
         * Public so that other classes can use the same key to read the jump data.
         */
        const val EXTRA_JUPM_DATA = "jump_data"
        /**
         * Both extras must be supplied, since setContent and the jump read them with !!.
         */
        fun start(context: Context, type: String, jumpData: WorkbenchTaskJumpData) {
            val intent = Intent(context, MiddlePageTaskActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_JUPM_DATA, jumpData)
            UIHelper.jump(context, intent)
        }
    }
}
