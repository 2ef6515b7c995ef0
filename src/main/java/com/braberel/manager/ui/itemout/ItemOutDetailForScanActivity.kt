/*
 * Shows a scanned item-out record and lets staff confirm it. startForResult first fetches the
 * record by the scanned code, and it launches the activity only if data comes back, passing the
 * bean, user token and code as extras. refresh renders that passed bean without a network call and
 * stores goodsOutId and the owner's phone for later use. Tapping the name opens a call dialog for
 * the owner. The submit button posts the confirmation with an optional edited remark, then returns
 * the scanned code as passCode in the result and closes.
 */
package com.braberel.manager.ui.itemout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.bumptech.glide.Glide
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemout.api.ItemOutService
import com.braberel.manager.ui.itemout.bean.ItemOutBean
import com.braberel.manager.ui.query.DisplayActivity
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper

import kotlin.DeprecationLevel

/**
 * Deprecated at warning level only, so existing callers still compile.
 */
@Deprecated(level = DeprecationLevel.WARNING, message = "请使用最新的 ItemOutDetailForScanActivity1")
class ItemOutDetailForScanActivity : BaseTitleLoadViewActivity() {

    companion object {

        /**
         * Extra keys written by startForResult and read by refresh and sureToOut.
         */
        private const val RESULT_BEAN = "result_bean"
        private const val ID_CODE = "idCode"
        private const val USER_TOKEN = "userToken"

        @JvmStatic
        fun startForResult(context: Context, idCode: String = "", userToken: String = "", requestCode: Int) {
            val intent = Intent()
            // The code is stored in the intent and read back into the qrCode parameter; after the
            // record arrives, it is written again as the ID_CODE extra.
            intent.putExtra(ID_CODE, idCode)
            val param = hashMapOf<String, String>()
            param["qrCode"] = intent.getStringExtra(ID_CODE) ?: ""
            RetrofitManager.createService(ItemOutService::class.java)
                    .getItemOutDetail(param)
                    .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                    .filter { it.data != null }
                    .map { it.data as ItemOutBean }
                    .doAfterTerminate { }
                    .subscribe({
                        // The activity opens only after a non-null record arrives. If the data is
                        // null, the filter drops it and nothing is launched or shown.
                        if (null != it) {
                            intent.putExtra(RESULT_BEAN, it)
                            intent.putExtra(USER_TOKEN, userToken)
                            intent.putExtra(ID_CODE, param["qrCode"])
                            intent.setClass(context, ItemOutDetailForScanActivity::class.java)
                            // The started activity returns its result to the caller under
                            // requestCode, carrying the scanned code as passCode.
                            UIHelper.jumpForResult(context, intent, requestCode)
                        }
                    }, object : ErrorConsumer() {
                        override fun onError(baseResp: BaseResp?) {
                            // An error only shows a toast on the caller's context; no activity is
                            // started.
                            CustomToast.makeNetErrorToast(context, baseResp?.msg)
                        }
                    })
        }

    }

    override fun getTitleString(): String = getString(R.string.item_out_main_title)

    override fun getLayoutResId(): Int = R.layout.item_out_activity_detail_for_scan

    private val apiService by lazy { RetrofitManager.createService(ItemOutService::class.java) }

    /**
     * Filled by setupViews and read by sureToOut and the name click, so both stay empty until
     * refresh has run.
     */
    private var id = ""
    private var userPhone = ""

    override fun setContent() {

        findViewById<TextView>(R.id.submitButton).setOnClickListener {
            val param = hashMapOf<String, String>()
            val remark = findViewById<EditText>(R.id.remarkView).text.toString()
            // An empty remark is left out of the request rather than sent blank.
            if (!TextUtils.isEmpty(remark)) {
                param["remark"] = remark
            }
            sureToOut(param)
        }
        findViewById<TextView>(R.id.nameView).setOnClickListener {
            DialogManager.sendCall(mContext, userPhone)
        }
    }

    private fun sureToOut(params: HashMap<String, String>) {
        showLoading()
        params["goodsOutId"] = id
        // startForResult always puts a USER_TOKEN extra, defaulting to an empty string; launching
        // without that extra makes this line throw.
        params["userToken"] = intent.getStringExtra(USER_TOKEN)!!
        // The code is read before the request so it can be returned after success.
        val passCode = intent.getStringExtra(ID_CODE)
        apiService.sureToOut(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate { misLoading() }
                .subscribe({
                    CustomToast.makeToast(mContext, R.string.item_out_register_success)
                    // On success the main screen is opened, and this activity also sets RESULT_OK
                    // with the code as passCode, then finishes.
                    UIHelper.jump(mContext, ItemOutMainActivity::class.java)
                    //返回出门码
                    val intent = Intent()
                    intent.putExtra("passCode", passCode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg, getString(R.string.item_out_register_failed))
                    }
                })
    }

    override fun refresh() {
        // Renders only the bean passed in the intent; a missing RESULT_BEAN extra makes the cast
        // throw.
        setupViews(intent.getSerializableExtra(RESULT_BEAN) as ItemOutBean)
    }

    private fun setupViews(itemOutBean: ItemOutBean) {
        // goodsOutId and ownerMobile must be non-null or these lines throw; they feed the confirm
        // request and the call dialog.
        id = itemOutBean.goodsOutId!!
        userPhone = itemOutBean.ownerMobile!!
        findViewById<TextView>(R.id.dormView).text = itemOutBean.roomAddress ?: ""
        findViewById<TextView>(R.id.nameView).text = itemOutBean.ownerName ?: ""
        findViewById<TextView>(R.id.registerItemView).text = itemOutBean.goods ?: ""
        // The existing remark is prefilled into the editable field, so submit sends it back unless
        // the user clears it.
        findViewById<EditText>(R.id.remarkView).setText(itemOutBean.remark?.takeIf { "" != it} ?: "")
        // Images use the same layout as the detail screen: at most four squares sharing the width,
        // the first without a left margin, each opening the viewer at its own index.
        val imageUrls = (itemOutBean.imageUrls ?: emptyList()).take(4)
        val picsLayout = findViewById<LinearLayout>(R.id.picsLayout)
        if (imageUrls.isEmpty()) {
            picsLayout.gone()
        } else {
            picsLayout.visible()
            picsLayout.removeAllViews()

            val imageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22F, resources.displayMetrics).toInt()
            val startAndEndMargin = resources.getDimensionPixelSize(R.dimen.margin_large)
            val imageSize = (resources.displayMetrics.widthPixels - startAndEndMargin * 2 - imageMargin * 3) / 4
            imageUrls.forEachIndexed { index, imageUrl ->
                val imageView = ImageView(this@ItemOutDetailForScanActivity)
                LinearLayout.LayoutParams(imageSize, imageSize)
                        .apply {
                            if (index > 0) {
                                leftMargin = imageMargin
                            }
                        }.let {
                            imageView.layoutParams = it
                        }
                picsLayout.addView(imageView)
                Glide.with(this@ItemOutDetailForScanActivity)
                        .load(imageUrl)
                        .placeholder(R.drawable.item_out_no_pic_placeholder)
                        .error(R.drawable.item_out_no_pic_placeholder)
                        .centerCrop()
                        .into(imageView)
                imageView.setOnClickListener {
                    DisplayActivity.start(this, index, imageUrls)
                }
            }
        }

    }

}
