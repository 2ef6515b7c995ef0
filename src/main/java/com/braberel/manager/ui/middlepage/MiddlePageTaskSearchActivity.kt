/*
 * Hosts a task search screen that places MiddlePageTaskFragment in fragment_container and passes
 * every change of the search box text to that fragment's search. A caller opens it through
 * startForResult, which packs the jump data and the preselected id into the intent. setContent
 * reads the id back and onProjectSelected reads the jump data back, so the extra keys in both
 * places must match. onProjectSelected needs setContent to have run first because it uses
 * mainViewModel, and it returns the chosen community id under "id" with RESULT_OK.
 */
package com.braberel.manager.ui.middlepage

import android.app.Activity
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
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpData
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.jump.PageJumpUtils

/**
 * 任务搜索页面
 */
class MiddlePageTaskSearchActivity : BaseActivity() {

    /**
     * Created in setContent from the injected factory; reading it before onCreate throws because
     * it is lateinit.
     */
    private lateinit var mainViewModel: MainViewModel

    companion object {

        private const val EXTRA_SELECTED_ID = "selected_id"

        fun startForResult(
            context: Context,
            jumpData: WorkbenchTaskJumpData,
            selectedId: String,
            requestCode: Int
        ) {
            val intent = Intent(context, MiddlePageTaskSearchActivity::class.java)
            // Read back in onProjectSelected under this same literal key, so both strings must
            // change together.
            intent.putExtra("jump_data", jumpData)
            intent.putExtra(EXTRA_SELECTED_ID, selectedId)
            UIHelper.jumpForResult(context, intent, requestCode)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.middle_page_activity_search)
        setContent()
    }

    private fun setContent() {
        mainViewModel = ViewModelProvider(this, viewModelFactory.get()).get(MainViewModel::class.java)
        // Null when the caller did not pass it, in which case an empty string is handed to the
        // fragment below.
        val selectedId = intent.getStringExtra(EXTRA_SELECTED_ID)
        // 默认没有定位相关
        val fragment = MiddlePageTaskFragment.newInstance("", true, selectedId?:"")
        val transaction = this.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
        transaction.commit()
        val etSearch = findViewById<EditText>(R.id.et_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on each character change, so the fragment always searches with the full current
            // text, including an empty string once the box is cleared.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                fragment.search(s.toString())
            }

        })
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            finish()
        }
    }

    fun onProjectSelected(project: MiddlePageProject) {
        MiddlePageHelper.saveTempCommunityInfo(project.communityId, project.communityName, mainViewModel)
        // Null if the intent was not built by startForResult.
        val jumpData = intent.getParcelableExtra<WorkbenchTaskJumpData>("jump_data")
        PageJumpUtils.onPageJump(this, jumpData)
        val data = Intent()
        // Result extra that carries the chosen community id back to the requesting screen.
        data.putExtra("id", project.communityId)
        setResult(Activity.RESULT_OK, data)
    }


}
