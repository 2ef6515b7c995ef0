/*
 * Card-scanning camera screen that reacts to OCR outcomes. A successful scan gives a 200 ms
 * vibration, and a failed one shows an error toast and restarts the camera. A missing vibrator
 * service just skips the vibration.
 */
package com.braberel.manager.ui.ocr

import android.content.Context
import android.os.Vibrator
import com.kernal.passportreader.sdk.CardsCameraActivity
import com.braberel.manager.R
import com.braberel.manager.uitls.CustomToast
import kernal.idcard.android.ResultMessage

open class ScanIdCardActivity:CardsCameraActivity() {
    override fun scanOCRIdCardSuccess(resultMessage: ResultMessage?, picPath: Array<out String>?) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        //震动一下
        vibrator?.vibrate(200)
    }

    override fun scanOCRIdCardError(error: String?, picPath: Array<out String>?) {
        CustomToast.makeToast(this,R.string.id_num_scan_error)
        restartCamera()
    }


}
