/*
 * Hosts an ItemOutListFragment declared in its layout and shows that fragment's search bar. Both
 * the title bar add button and the register button open ItemOutRegisterActivity for a result. When
 * that screen returns RESULT_OK, the hosted list is refreshed from page 1.
 */
package com.braberel.manager.ui.itemout

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.uitls.UIHelper
import kotlin.DeprecationLevel
import kotlinx.android.synthetic.main.item_out_activity_main.*

/**
 * 物品出门页面
 */
@Deprecated("请使用最新的物品出门首页 ItemOutIndexActivity", level = DeprecationLevel.WARNING)
class ItemOutMainActivity : BaseTitleLoadViewActivity() {

    companion object {
        /**
         * Both entry points use the same request code, so onActivityResult handles their results
         * the same way.
         */
        private const val REQUEST_CODE_SCAN_QRCODE = 1
        fun start(context: Context) {
            UIHelper.jump(context, ItemOutMainActivity::class.java)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_out_activity_main
    }

    override fun getTitleString(): String {
        return getString(R.string.item_out_main_title)
    }

    override fun getBarRightResId(): Int {
        return R.mipmap.icon_bar_right_add
    }

    override fun barRightOnclick() {
        UIHelper.jumpForResult(this, ItemOutRegisterActivity::class.java, REQUEST_CODE_SCAN_QRCODE)
    }

    override fun setContent() {
        // The fragment is looked up by its layout id. If the lookup finds nothing, the search bar
        // is simply not shown.
        val fragment = supportFragmentManager.findFragmentById(R.id.item_out_fragment) as ItemOutListFragment?
        fragment?.showSearchLayout(true)
        registerButton.setOnClickListener {
            UIHelper.jumpForResult(this, ItemOutRegisterActivity::class.java, REQUEST_CODE_SCAN_QRCODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCAN_QRCODE && resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.item_out_fragment) as ItemOutListFragment?
            if (fragment != null && fragment.isVisible) {
                fragment.refresh()
            }
        }
    }
}
