/*
 * Searches the project list for the module flow, with the fragment created in search mode and
 * seeded with the caller's selected id. Every change to the search box passes the full current
 * text to fragment.search, and the cancel text closes the screen. A pick arriving in
 * onProjectSelected saves the community as temporary info, dispatches the module from the
 * MiddlePageModel extra, and records RESULT_OK with the community id under "id", the key
 * MiddlePageModuleActivity reads. mainViewModel is assigned in setContent, so selections depend on
 * onCreate having run.
 */
package com.braberel.manager.ui.middlepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.main.viewmodel.MainViewModel
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.ui.middlepage.bean.MiddlePageModel
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.uitls.UIHelper

class MiddlePageModuleSearchActivity: BaseActivity() {

    private lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middle_page_activity_search)

        setContent()
    }

    private fun setContent() {
        mainViewModel = ViewModelProvider(this, viewModelFactory.get())
            .get(MainViewModel::class.java)
        // A missing extra is turned into an empty string before it reaches the fragment.
        val selectedProjectId = intent.getStringExtra(EXTRA_SELECTED_ID)
        val fragment = MiddlePageModuleFragment.newInstance(true, selectedProjectId ?: "")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, including deletions, so clearing the box passes an empty string
            // to search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                fragment.search(s.toString())
            }
        })

        // Closing this way sets no result, so the caller keeps its own selection.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
    }

    fun onProjectSelected(project: MiddlePageProject) {

        // The community is saved before the module is dispatched on the next lines.
        MiddlePageHelper.saveTempCommunityInfo(project.communityId, project.communityName, mainViewModel)
        // Requires the model extra that startForResult puts under
        // MiddlePageModuleActivity.EXTRA_MODEL; the !! throws without it.
        val model = (intent.getParcelableExtra<MiddlePageModel>(MiddlePageModuleActivity.EXTRA_MODEL)!!)
            .toMainModelEntity()
        AppItemClickUtils.appItemClick(this, model)

        val intent = Intent().also {
            // The key "id" must match the one the calling activity reads in onActivityResult.
            it.putExtra("id", project.communityId)
        }
        // The result is only recorded here; Android delivers it to the caller once this activity
        // finishes.
        setResult(RESULT_OK, intent)
    }

    companion object {
        private const val EXTRA_SELECTED_ID = "selected_id"
        fun startForResult(context: Context,
                           model: MiddlePageModel,
                           selectedId: String,
                           requestCode: Int) {
            val intent = Intent(context, MiddlePageModuleSearchActivity::class.java)
            intent.putExtra(MiddlePageModuleActivity.EXTRA_MODEL, model)
            // selectedId is sent as given, and this screen treats an absent value as an empty
            // string.
            intent.putExtra(EXTRA_SELECTED_ID, selectedId)
            UIHelper.jumpForResult(context, intent, requestCode)
        }
    }
}
