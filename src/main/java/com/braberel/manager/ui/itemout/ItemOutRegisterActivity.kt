/*
 * Collects a dorm, an owner, an item description, an optional remark and at least one image, then
 * registers an item-out record with the server. Picks come back through onActivityResult: a dorm
 * result sets roomId and clears any owner chosen before, an owner result fills the owner's id,
 * name and phone, and any other request code goes to the upload layout. Submitting checks the
 * fields, uploads the images, and only after the upload succeeds posts the form through
 * ItemOutService. One progress dialog is passed down the chain, so whichever step ends the flow
 * dismisses it.
 */
package com.braberel.manager.ui.itemout

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvabex.imageuploader.LMImageUploader
import cn.com.belvabex.imageuploader.UploadListener
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.checkin.address.SelectAddressActivity
import com.braberel.manager.ui.itemout.api.ItemOutService
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentOwnerBean
import com.braberel.manager.ui.visitowner.VisitOwnerChooseActivity
import com.braberel.manager.uitls.ContentUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager

import kotlinx.android.synthetic.main.item_out_activity_register.*

import java.util.HashMap

class ItemOutRegisterActivity : BaseTitleLoadViewActivity() {

    /**
     * Built on first use by the base class initializer, so no request setup runs until a form is
     * submitted.
     */
    private val apiService: ItemOutService by lazy { createApiServiceInitializer<ItemOutService>() }
    /**
     * An empty string means nothing has been picked yet; the owner picker and the submit handler
     * test these with TextUtils.isEmpty.
     */
    private var roomId = ""
    private var userId = ""
    private var userName = ""
    private var userPhoneNumStr = ""
    private var dormAddress: String? = null

    override fun getLayoutResId(): Int = R.layout.item_out_activity_register

    override fun getTitleString(): String = getString(R.string.item_out_main_title)

    override fun setContent() {

        findViewById<LinearLayout>(R.id.selectDormLayout).setOnClickListener {
            val intent = Intent(mContext, SelectAddressActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_SELECT_DORM)
        }

        findViewById<LinearLayout>(R.id.selectNameLayout).setOnClickListener {
            // The owner list depends on the dorm, so tapping before a dorm is picked does nothing.
            if (TextUtils.isEmpty(roomId)) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(userName)) {
                VisitOwnerChooseActivity.startVisitOwnerChooseActivityWithNoAdd(mContext, roomId)
            } else {
                // Once an owner has been picked, the current name and id go to the picker as well.
                VisitOwnerChooseActivity.startVisitOwnerChooseActivityWithNoAdd(mContext, roomId, userName, userId)
            }
        }

        findViewById<TextView>(R.id.makecallButton).setOnClickListener {
            // The phone number stays empty until an owner result arrives, and only that result
            // makes this button visible.
            DialogManager.sendCall(mContext, userPhoneNumStr)
        }

        findViewById<TextView>(R.id.submitButton).setOnClickListener {
            // Checks run in order: dorm, owner, item text, images. The first empty one shows its
            // hint and stops, so the fields after it are not checked.
            val params = HashMap<String, String?>()
            if (TextUtils.isEmpty(roomId)) {
                CustomToast.showError(mContext, getString(R.string.item_out_register_dorm_select_hint))
                return@setOnClickListener
            }
            params.put("roomId", roomId)
            if (TextUtils.isEmpty(userId)) {
                CustomToast.showError(mContext, getString(R.string.item_out_register_name_select_hint))
                return@setOnClickListener
            }
            params.put("userId", userId)
            if (TextUtils.isEmpty(selectedItemView.text.toString())) {
                CustomToast.showError(mContext, getString(R.string.item_out_register_item_select_hint))
                return@setOnClickListener
            }
            params.put("goods", selectedItemView.text.toString())
            // The remark is optional, so the key is left out of the map when the text is empty.
            if (!TextUtils.isEmpty(remarkEditText.text.toString())) {
                 params.put("remark", remarkEditText.text.toString())
            }

            // At least one image is required, and this check comes before the dialog is shown, so
            // a failure here leaves no dialog to dismiss.
            if(uploadLayout.imagePaths.isEmpty()) {
                CustomToast.showError(mContext, getString(R.string.add_imgs_tips))
                return@setOnClickListener
            }

            // This dialog is dismissed by uploadImages on an upload error or by submitFormData
            // once the request ends.
            val progress = DialogManager.showDialog(mContext, getString(R.string.watting_for_upload))
            uploadImages(progress, uploadLayout.imagePaths, params)
        }
    }

    private fun uploadImages(progressDialog: Dialog, images: List<String>, params: MutableMap<String, String?>) {
        LMImageUploader.compressAndUpload(mContext, images, "community", object: UploadListener {
            override fun onSuccess(imageUrls: String?) {
                // A null or empty URL string only leaves out the imageUrls key; the form is still
                // submitted.
                if (imageUrls != null && imageUrls.isNotEmpty()) {
                    params.put("imageUrls", imageUrls!!)
                }
                submitFormData(progressDialog, params)
            }

            override fun onError(code: String?, message: String?) {
                DialogManager.dismiss(progressDialog)
                CustomToast.makeNetErrorToast(mContext, message, getString(R.string.item_out_register_failed))
            }
        })
    }

    fun submitFormData(progressDialog: Dialog, params: MutableMap<String, String?>) {
        // The transformer is bound to this activity. doAfterTerminate dismisses the dialog after
        // both success and error.
        apiService.registerItemOut(params).compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate {
                    DialogManager.dismiss(progressDialog)
                }
                .subscribe({
                    CustomToast.makeToast(mContext, R.string.item_out_register_success)
                    // RESULT_OK tells the caller that a record was added.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.getMsg(), getString(R.string.item_out_register_failed))
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data stop here, so neither the pickers nor the upload layout see them.
        if (data == null) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SELECT_DORM -> {
                data?.let {
                    // The address is read from shared preferences, not from the intent; an empty
                    // address leaves the current dorm and owner unchanged.
                    dormAddress = LMManagerSharePref.getAddress(mContext)
                    if (TextUtils.isEmpty(dormAddress)) {
                        return
                    }
                    // The house id is built from the building id and room id stored in
                    // preferences.
                    val houseId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext))
                    // Only reset the chosen owner when the dorm actually changed
                    if (roomId != houseId) {
                        roomId = houseId
                        selectedDormView.text = dormAddress
                        selectedDormView.setTextColor(Color.parseColor("#1B1C33"))
                        userName = ""
                        userId = ""
                        selectedNameView.text = ""
                        findViewById<TextView>(R.id.makecallButton).visibility = View.GONE
                    }
                }
            }
            // Result of choosing an owner in VisitOwnerChooseActivity
            VisitOwnerChooseActivity.REQUEST_CODE -> {
                data?.let {
                    // The cast throws if the extra is missing or is of another type.
                    var bean = it.getSerializableExtra("result_bean") as LivingPaymentOwnerBean
                    userName = bean.userName
                    selectedNameView.text = bean.userName
                    selectedNameView.setTextColor(Color.parseColor("#1B1C33"))
                    userId = bean.id
                    userPhoneNumStr = bean.mobileNum
                    // This overrides the color set above, so tx_black is the one shown.
                    selectedNameView.setTextColor(mContext.getResources().getColor(R.color.tx_black))
                    findViewById<TextView>(R.id.makecallButton).visibility = View.VISIBLE
                }
            }
            else -> {
                // Every other request code, such as an image pick, is handed to the upload layout.
                uploadLayout.onActvityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val REQUEST_CODE_SELECT_DORM = 1
    }
}
