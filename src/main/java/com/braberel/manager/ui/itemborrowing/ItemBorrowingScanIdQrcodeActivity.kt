/*
 * Runs the item-borrowing scan screen on top of ScanIdQRCodeActivity: when the base screen reports
 * a scanned ID, the user and room fields go to ItemBorrowingLendActivity, and the manual-input
 * button opens that same screen with no user data. Both launches expect a result. Any RESULT_OK
 * that comes back is passed on to this screen's caller and closes the screen.
 */
package com.braberel.manager.ui.itemborrowing

import android.content.Context
import android.content.Intent

import com.braberel.manager.R
import com.braberel.manager.ui.common.ScanIdQRCodeActivity
import com.braberel.manager.ui.universalqrcode.bean.UQBusinessBean
import com.braberel.manager.uitls.UIHelper

class ItemBorrowingScanIdQrcodeActivity : ScanIdQRCodeActivity() {
    companion object {
        private const val REQUEST_CODE_MANUAL_INPUT = 1
        private const val REQUEST_CODE_SCAN_RESULT = 2

        fun startForResult(context: Context, requestCode: Int) {
            UIHelper.jumpForResult(context, ItemBorrowingScanIdQrcodeActivity::class.java, requestCode)
        }
    }
    /**
     * Copies five fields of the scanned bean into a map for the lend screen, which is started
     * under REQUEST_CODE_SCAN_RESULT.
     */
    override fun onIdInfoGet(bean: UQBusinessBean) {
        hashMapOf(
                "roomAddress" to bean.roomAddress,
                "roomId" to bean.roomId,
                "userName" to bean.userName,
                "userId" to bean.userId,
                "userToken" to bean.userToken
        ).apply {
            ItemBorrowingLendActivity.startForResult(context = this@ItemBorrowingScanIdQrcodeActivity,
                    userDataMap = this, requestCode = REQUEST_CODE_SCAN_RESULT)
        }
    }

    override fun getTitleText(): String = getString(R.string.item_borrowing_main_title)

    override fun getScanHintText(): String = getString(R.string.item_borrowing_scan_universal_qrcode_hint)

    override fun showManualInputButton(): Boolean {
        return true
    }

    override fun onManualInputButtonClick() {
        ItemBorrowingLendActivity.startForResult(context = this, requestCode = REQUEST_CODE_MANUAL_INPUT)
    }

    /**
     * The request code is not checked, so an OK from either launch ends this screen with OK. Any
     * other result code leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
