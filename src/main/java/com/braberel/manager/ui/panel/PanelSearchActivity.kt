/*
 * Meter-reading search screen: the isRead extra picks a read or a to-read list fragment, created
 * lazily with getInstance(true) and placed in the container. The condition input offers three
 * fields, and each editor action passes the chosen index and typed text to that fragment's search.
 */
package com.braberel.manager.ui.panel

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.view.conditionInputView.ConditionPopBean
import kotlinx.android.synthetic.main.panel_activity_search.*

/**
 * 抄表搜索：按位置、面板序列号或设备序列号搜索待抄表（本地缓存）或已抄表（服务器）
 */
class PanelSearchActivity : BaseActivity() {

    // Lazy so the intent is read only when onCreate first touches the fragment; a missing extra
    // gives the to-read list.
    private val fragment: PanelListFragment by lazy {
        if (intent.getBooleanExtra(EXTRA_IS_READ, false)) ReadPanelListFragment.getInstance(true)
        else ToReadPanelListFragment.getInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_search)
        // The item order matches the index the list fragments read: 0 location, 1 panel serial, 2 device serial.
        conditionInputView.setConditionItems(listOf(
                ConditionPopBean("位置", 1, "请输入位置"),
                ConditionPopBean("面板序列号", 1, "请输入面板序列号"),
                ConditionPopBean("设备序列号", 1, "请输入设备序列号")))
        conditionInputView.setOnEditorListener {
            // commit below is asynchronous, so an editor action before the fragment is shown is
            // ignored rather than sent to a fragment that is not yet attached.
            if (fragment.isVisible) {
                fragment.search(conditionInputView.itemIndex, conditionInputView.searchInput)
            }
        }
        conditionInputView.showCancelButton(true) { finish() }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    companion object {
        private const val EXTRA_IS_READ = "isRead"

        @JvmStatic
        fun startForResult(fragment: Fragment, isRead: Boolean, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), PanelSearchActivity::class.java)
            intent.putExtra(EXTRA_IS_READ, isRead)
            // Started from the fragment, so the result is delivered to that fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
