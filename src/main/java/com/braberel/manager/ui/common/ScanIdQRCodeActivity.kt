/*
 * Base screen that scans a QR code carrying an ID, looks it up on the server, and passes the
 * result to a subclass. onCreate sets up the close, flashlight and optional manual-input buttons.
 * showCaptureFragment then either starts the camera scanner or goes through the camera permission
 * request. That request calls showCaptureFragment again when permission is granted, or when the
 * system settings screen returns. Decoded text starting with UM_ is sent to getIdInfo, and after
 * every outcome the preview restarts one second later so scanning can continue.
 */
package com.braberel.manager.ui.common

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.google.zxing.Result
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.RuntimePermissionHelper
import com.braberel.manager.ui.universalqrcode.api.UniversalQRCodeService
import com.braberel.manager.ui.universalqrcode.bean.UQBusinessBean
import com.braberel.manager.uitls.AnimUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.QRCodeUtils
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.scan_id_qrcode_activity.*

abstract class ScanIdQRCodeActivity : BaseActivity() {

    companion object {
        /**
         * Request code for the app settings screen; onActivityResult matches it to retry starting
         * the scanner once the user comes back.
         */
        private const val REQUEST_CODE_PERMISSION_SETTING = 99
    }

    // One fragment instance is reused across permission retries, so the analyze callback and every
    // restart_preview message go to the same scanner.
    private val captureFragment by lazy { CaptureFragment() }

    private val apiService by lazy { RetrofitManager.createService(UniversalQRCodeService::class.java) }

    // Local torch state; both the button icon and CodeUtils.isLightEnable are driven from this
    // single flag.
    private var isFlashlightOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scan_id_qrcode_activity)

        //扫描动画
        AnimUtils.scanMask(scanLineView)
        //结束按钮
        finishButton.setOnClickListener { finish() }

        flashlightButton.setOnClickListener {
            // Without camera permission the tap is ignored, so the flag, icon and torch stay
            // unchanged and in step.
            if (!RuntimePermissionHelper.hasCameraPermission(this)) {
                return@setOnClickListener
            }
            isFlashlightOn = !isFlashlightOn
            //闪光灯打开与关闭
            if (isFlashlightOn) {
                flashlightButton.setImageResource(R.drawable.turnon)
            } else {
                flashlightButton.setImageResource(R.drawable.turnoff)
            }
            CodeUtils.isLightEnable(isFlashlightOn)
        }

        //是否显示手动输入按钮
        manualInputButton.setOnClickListener { onManualInputButtonClick() }
        // The same check also decides how a permission denial is handled: when the button is
        // hidden, denying the camera closes the screen.
        if (showManualInputButton()) {
            manualInputButton.visible()
        } else {
            manualInputButton.gone()
        }

        titleView.text = getTitleText()
        scanHintView.text = getScanHintText()

        showCaptureFragment()
    }

    private fun showCaptureFragment() {
        // The permission is rechecked on every call because this method is re-entered from the
        // grant callback and from onActivityResult.
        if (!RuntimePermissionHelper.hasCameraPermission(this)) {
            requestCameraPermission()
            return
        }
        /*
         * 这里设置了摄像头的预览界面
         * 如果需要自定义，可以自己设置，具体实现，可以参加 CaptureFragment
         */
        CodeUtils.setFragmentArgs(captureFragment, R.layout.patrol_carmera)
        //绑定扫码监听
        captureFragment.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {

            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: Result?) {
                val scanResult = result?.text
                // A null result or null text gives null here, which is not true, so it is rejected
                // like any code without the prefix; for example UM_123 passes and AB_123 does not.
                if (scanResult?.startsWith("UM_") != true) {
                    CustomToast.makeToast(this@ScanIdQRCodeActivity, R.string.this_type_of_qrcode_is_not_supported)
                    // Sends restart_preview to the fragment's handler after 1000 ms so the scanner
                    // resumes after the toast.
                    captureFragment.handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000)
                    return
                }
                // scanResult cannot be null here because the prefix check passed, so the empty
                // fallback is never used.
                getIdInfo(scanResult ?: "")
            }

            override fun onAnalyzeFailed() {
                CustomToast.makeToast(this@ScanIdQRCodeActivity, R.string.invalid_qrcode)
                captureFragment.handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000)
            }
        })

        // replace rather than add, so repeated calls after a permission retry still leave a single
        // scanner in the container.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, captureFragment)
                .commit()
    }

    private fun requestCameraPermission() {
        AndPermission.with(this@ScanIdQRCodeActivity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted { showCaptureFragment() }
                .onDenied { permissions ->
                    if (AndPermission.hasAlwaysDeniedPermission(this@ScanIdQRCodeActivity, permissions)) {
                        // Reached only when the denial is reported as permanent, when the system
                        // prompt cannot be shown again; the settings screen is then the remaining
                        // way to grant access.
                        AlertDialog.Builder(this)
                                .setTitle(R.string.request_permissions_dialog_title)
                                .setMessage(R.string.scan_need_camera_permission_message)
                                .setPositiveButton(R.string.go_authorize_permissions) { _, _ ->
                                    AndPermission.with(this)
                                            .runtime()
                                            .setting()
                                            .start(REQUEST_CODE_PERMISSION_SETTING)
                                }
                                .setNegativeButton(R.string.cancel) { _, _ ->
                                    //不允许弹窗拒绝， 则直接关闭界面
                                    if (!showManualInputButton()) {
                                        finish()
                                    }
                                }
                                .setCancelable(showManualInputButton())
                                .show()
                    } else {
                        //不允许弹窗拒绝， 则直接关闭界面
                        if (!showManualInputButton()) {
                            finish()
                        }
                    }
                }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // The result code is ignored; showCaptureFragment rechecks the permission and asks
            // again if it is still missing.
            showCaptureFragment()
        }
    }

    open fun isQRCodeTypeValid(codeType: QRCodeUtils.CodeType): Boolean = true

    private fun getIdInfo(code: String) {
        // The progress dialog covers the request and is dismissed in doAfterTerminate, which runs
        // on both success and error.
        val progressDialog = DialogManager.showProgressDialog(this, null)
        apiService.getUQBusinessList(code)
            .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
            .map { it.data }
            .doAfterTerminate { DialogManager.dismiss(progressDialog) }
            .subscribe({
                // The restart is queued before onIdInfoGet runs, so the scanner resumes one second
                // later even while the subclass is still handling the result.
                captureFragment.handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000)
                onIdInfoGet(it)
            }, object : ErrorConsumer() {
                override fun onError(baseResp: BaseResp?) {
                    CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                    captureFragment.handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000)
                }
            })
    }

    // Receives the data field of the server response for the scanned code.
    abstract fun onIdInfoGet(bean: UQBusinessBean)

    open fun onManualInputButtonClick() {}

    // Default false: the manual input button is hidden, and a camera permission denial finishes
    // the activity.
    open fun showManualInputButton(): Boolean = false

    abstract fun getScanHintText(): String

    open fun getTitleText(): String = ""

}
