/*
 * Hosts three ItemBorrowingListFragment tabs created with the arguments "0", "1" and "2", and
 * opens on the second tab. Two buttons start the scan flow and the lend flow with startForResult.
 * The search button passes the current tab. When any started screen returns RESULT_OK, the
 * activity posts an ItemBorrowingRefreshListEvent on RxBus and does no other work with the result.
 */
package com.braberel.manager.ui.itemborrowing

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.itemborrowing.utils.ItemBorrowingRefreshListEvent
import com.braberel.manager.uitls.RxBus
import com.braberel.manager.uitls.UIHelper
import kotlinx.android.synthetic.main.item_borrowing_activity_main.*

class ItemBorrowingMainActivity: BaseTitleLoadViewActivity() {

    override fun getLayoutResId() = R.layout.item_borrowing_activity_main

    override fun getTitleString() = getString(R.string.item_borrowing_main_title)

    override fun getBarRightResId(): Int = R.mipmap.icon_search_new

    override fun barRightOnclick() {
        // The tab index is sent as text. For example, tab 1 sends "1", the same value that
        // fragment was created with.
        ItemBorrowingSearchActivity.start(this, tabLayout.currentTab.toString())
    }

    override fun setContent() {
        // Titles from the string array are paired with fragments by position, so the two orders
        // must match.
        tabLayout.setViewPager(viewPager, resources.getStringArray(R.array.item_borrowing_main_tab_names), this, arrayListOf(
            ItemBorrowingListFragment.newInstance("0"),
            ItemBorrowingListFragment.newInstance("1"),
            ItemBorrowingListFragment.newInstance("2"),
        ))
        // Opens on the tab whose fragment was created with "1".
        tabLayout.setCurrentTab(1, false)
        ownersBorrowButton.setOnClickListener {
            lendToOwners()
        }
        othersBorrowButton.setOnClickListener {
            lendToOthers()
        }
    }

    private fun lendToOwners() {
        ItemBorrowingScanIdQrcodeActivity.startForResult(this, REQUEST_CODE_SCAN_QRCODE)
    }

    private fun lendToOthers() {
        ItemBorrowingLendActivity.startForResult(this, true, requestCode = REQUEST_CODE_LEND_TO_OTHERS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the lists as they are.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The request code is not checked, so both flows post the same refresh event.
        RxBus.getInstance().send(ItemBorrowingRefreshListEvent())
    }

    companion object {

        /**
         * These codes only tell apart the two startForResult calls. onActivityResult does not read
         * them.
         */
        private const val REQUEST_CODE_SCAN_QRCODE = 1
        private const val REQUEST_CODE_LEND_TO_OTHERS = 2

        @JvmStatic
        fun start(context: Context) {
            UIHelper.jump(context, ItemBorrowingMainActivity::class.java)
        }
    }
}
