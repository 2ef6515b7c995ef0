/*
 * Shows a project-picking fragment and then opens the module described by the MiddlePageModel
 * passed in the launch intent. When a project is chosen, onProjectSelected stores or clears the
 * located community, writes the project's region id, saves the community as temporary info with
 * the view model, and dispatches the converted model through AppItemClickUtils. The title-bar
 * search button opens MiddlePageModuleSearchActivity for a result, and the id it returns is pushed
 * back into the fragment. Both paths use lateinit fields assigned in setContent, so they depend on
 * it having run; temporary community info is removed in onDestroy.
 */
package com.braberel.manager.ui.middlepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.main.viewmodel.MainViewModel
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.ui.middlepage.bean.MiddlePageModel
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.ui.scan.event.JfEvent
import com.braberel.manager.uitls.UIHelper
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 中间页模块跳转
 */
class MiddlePageModuleActivity : BaseTitleLoadViewActivity() {

    /**
     * Assigned in setContent and passed along whenever temporary community info is saved.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * The same instance is read for the current selection before searching and is updated with the
     * id the search returns.
     */
    private lateinit var fragment: MiddlePageModuleFragment

    /**
     * Any JfEvent delivered to this subscriber closes the page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jfEvent(jfEvent: JfEvent) {
        finish()
    }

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
        // The model extra is required and the !! throws if it is absent; start always sets it.
        val model = intent.getParcelableExtra<MiddlePageModel>(EXTRA_MODEL)!!
        // The outcome comes back in onActivityResult under REQUEST_CODE_SEARCH.
        MiddlePageModuleSearchActivity.startForResult(this, model, fragment.getSelectedProjectId(), REQUEST_CODE_SEARCH)
    }

    override fun setContent() {
        mainViewModel = ViewModelProvider(this, viewModelFactory.get())
            .get(MainViewModel::class.java)

        fragment = MiddlePageModuleFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        Logger.e("######")
    }

    /**
     * isLocated only decides whether the community is saved as the located one or any stored
     * located info is cleared; the region id is written and the jump happens in both cases.
     */
    fun onProjectSelected(project: MiddlePageProject, isLocated: Boolean) {
        if (isLocated) {
            MiddlePageHelper.saveLocatedCommunityInfo(project.communityId, project.communityName)
        } else {
            MiddlePageHelper.removeLocatedCommunityInfo()
        }
        LMManagerSharePref.putWebRegionid(mContext, project.regionId)
        jumpToTargetModule(project.communityId, project.communityName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Temporary community info saved by a jump lasts only as long as this page.
        MiddlePageHelper.removeTempCommunityInfo()
    }

    private fun jumpToTargetModule(communityId: String, communityName: String) {
        MiddlePageHelper.saveTempCommunityInfo(communityId, communityName, mainViewModel)
        Logger.e("调转到对应的页面")

        // The launch model is read again on each selection, so every jump opens the same module
        // with whichever community was just saved.
        val model = (intent.getParcelableExtra<MiddlePageModel>(EXTRA_MODEL)!!).toMainModelEntity()
        AppItemClickUtils.appItemClick(this, model)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the search request is handled, and a cancelled search leaves the current selection
        // unchanged; a missing "id" becomes an empty string.
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                val id = data?.getStringExtra("id") ?: ""
                fragment.setSelectedProjectId(id)
            }
        }
    }

    companion object {
        /**
         * The search activity reads the model under this same key.
         */
        const val EXTRA_MODEL = "model"
        private const val REQUEST_CODE_SEARCH = 1
        fun start(context: Context, model: MiddlePageModel) {
            val intent = Intent(context, MiddlePageModuleActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            UIHelper.jump(context, intent)
        }
    }
}
