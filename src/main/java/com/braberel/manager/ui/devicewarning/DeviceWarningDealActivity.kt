/*
 * Lets the user write a handling note for a device warning, optionally attach images, and submit
 * both, returning RESULT_OK to the caller on success. setContent injects dependencies, builds the
 * view model and registers its success and error observers. submit validates the text and shows a
 * progress dialog. It then either posts the form directly or first uploads the images and posts
 * with the returned URLs. The observers, or the upload error callback, close the dialog.
 */
package com.braberel.manager.ui.devicewarning

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import cn.com.belvabex.imageuploader.LMImageUploader
import cn.com.belvabex.imageuploader.UploadListener
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.observe
import com.braberel.manager.ui.devicewarning.viewmodel.DeviceWarningConfirmViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EditTextUtils
import com.braberel.manager.uitls.UIHelper
import kotlinx.android.synthetic.main.device_warning_activity_deal_new.*

class DeviceWarningDealActivity : BaseTitleLoadViewActivity() {

    // Replaced on every submit and dismissed by whichever of the success, error or upload-failure
    // paths finishes first.
    private var progressDialog: Dialog? = null
    private lateinit var viewModel: DeviceWarningConfirmViewModel

    override fun getTitleString(): String = getString(R.string.device_warning_deal_title)
    override fun getLayoutResId(): Int = R.layout.device_warning_activity_deal_new

    override fun setContent() {
        // Must run before the next statement, which reads viewModelFactory.
        appComponent
            .deviceWarningConfirmComponent()
            .build()
            .inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory.get()).get(DeviceWarningConfirmViewModel::class.java).apply {
            // These observers are the only place the dialog is dismissed once postFormData has
            // called viewModel.submit.
            observe(this@DeviceWarningDealActivity, getSuccessData(), ::handleSuccessData)
            observe(this@DeviceWarningDealActivity, defaultError, ::handleErrorData)
        }

        EditTextUtils.limit(editText, 500)
        submitButton.setOnClickListener {
            submit()
        }
    }

    private fun handleSuccessData(baseResp: BaseResp?) {
        DialogManager.dismiss(progressDialog)
        CustomToast.makeToast(this, "提交成功")
        // RESULT_OK lets the screen that used startForResult know a submission went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Unlike success, the activity stays open so the user can retry; a null baseResp passes a null
    // message.
    private fun handleErrorData(baseResp: BaseResp?) {
        DialogManager.dismiss(progressDialog)
        CustomToast.makeNetErrorToast(mContext, baseResp?.msg, "提交失败")
    }

    private fun submit() {
        // Trimming makes whitespace-only input count as empty, so it is rejected before any dialog
        // appears.
        val sureContent = editText.text.toString().trim()
        if (sureContent.isEmpty()) {
            CustomToast.makeToast(this, R.string.device_warning_confirm_edit_hint)
            return
        }

        progressDialog = DialogManager.showProgressDialog(this, null)

        if (uploadLayout.imagePaths.isEmpty()) {
            postFormData(sureContent)
        } else {
            // Upload the images first, then submit the form with the returned URLs
            LMImageUploader.compressAndUpload(
                this,
                uploadLayout.imagePaths,
                "device",
                object : UploadListener {
                    override fun onSuccess(imageUrls: String?) {
                        postFormData(sureContent, imageUrls)
                    }

                    // postFormData is never reached here, so nothing is submitted when the upload
                    // fails.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        CustomToast.makeNetErrorToast(mContext, errorMessage, "提交失败")
                        DialogManager.dismiss(progressDialog)
                    }
                })
        }
    }

    private fun postFormData(sureContent: String, imageUrls: String? = null) {
        // warningInfoId comes from the launching intent and is null if the extra was never set.
        val map = mutableMapOf("warningInfoId" to intent.getStringExtra(EXTRA_WARNING_INFO_ID),
            "sureContent" to sureContent)
        // imageUrls is added only when non-empty, so null or "" omits the key entirely.
        if (!imageUrls.isNullOrEmpty()) {
            map["imageUrls"] = imageUrls
        }
        viewModel.submit(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its requestCode, is forwarded to uploadLayout after the
        // superclass sees it.
        uploadLayout.onActvityResult(requestCode, resultCode, data)
    }

    companion object {

        private const val EXTRA_WARNING_INFO_ID = "warningInfoId"

        /**
         * Sets the extra that postFormData later reads as warningInfoId.
         */
        fun startForResult(context: Context, warningInfoId: String, requestCode: Int) {
            val intent = Intent(context, DeviceWarningDealActivity::class.java).apply {
                putExtra(EXTRA_WARNING_INFO_ID, warningInfoId)
            }
            UIHelper.jumpForResult(context, intent, requestCode)
        }
    }
}
