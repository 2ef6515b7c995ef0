package com.braberel.manager.ui.itemout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.ui.itemout.api.ItemOutService
import com.braberel.manager.ui.itemout.bean.ItemOutBean
import com.braberel.manager.ui.itemout.news.ItemOutIndexActivity
import com.braberel.manager.ui.itemout.news.ItemsOutHelper
import com.braberel.manager.ui.itemout.news.adapter.ImageListAdapter
import com.braberel.manager.ui.query.DisplayActivity
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.UIHelper
import com.mpt.android.stv.Slice
import com.mpt.android.stv.SpannableTextView
import com.wi.share.common.lang.Strings
import com.wi.share.common.ui.activity.BaseActivity
import com.wi.share.common.ui.utils.Dimension
import com.wi.share.common.ui.utils.GridDividerItemDecoration
import com.wi.share.xiang.yuan.entity.body.AddItemOutBody
import com.wi.share.xiang.yuan.entity.body.CheckGoodsOutBody
import com.wi.share.xiang.yuan.manager.ItemOutManager

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class ItemOutDetailForScanActivity1 : BaseActivity() {
    private val apiService: ItemOutService by lazy { RetrofitManager.createService(ItemOutService::class.java) }// 物品出门接口
    private val itemOutManager: ItemOutManager by lazy { ItemOutManager() }
    private lateinit var itemOutImageAdapter: ImageListAdapter // 图片适配器
    private var id = ""
    private var userPhone = ""

    override fun getContentViewLayoutID(): Int = R.layout.activity_item_out_detail

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        setTitle("物品出门")
        initItemOutImageAdapter()
        refresh()

        findViewById<TextView>(R.id.tvAllow).visibility = View.GONE
        findViewById<TextView>(R.id.tvProhibit).visibility = View.GONE
        findViewById<TextView>(R.id.tvConfirmRelease).visibility = View.VISIBLE

        // This runs after refresh(), so these visibilities and this listener replace the ones
        // setupViews set. The confirm button therefore calls sureToOut and not passGoodsOut.
        findViewById<TextView>(R.id.tvConfirmRelease).setOnClickListener {
            val paramsMap = HashMap<String, String>()
            // The remark is sent only when non-empty, and untrimmed. The other submit paths always
            // send a trimmed remark.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etRemark).text.toString())) {
                paramsMap["remark"] = findViewById<EditText>(R.id.etRemark).text.toString()
            }
            sureToOut(paramsMap)
        }
    }

    /**
     * 点击确认出门
     */
    private fun sureToOut(params: HashMap<String, String>) {
        showLoading(true)
        params["goodsOutId"] = id
        // The token is not checked here. A missing extra is sent as whatever getStringExtra
        // returns.
        params["userToken"] = intent.getStringExtra(USER_TOKEN)
        // The code is read before the request so it can be returned as "passCode" to the caller
        // after success.
        val qrCode = intent.getStringExtra(ID_CODE)
        apiService.sureToOut(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer<BaseResp>(this))
                .doAfterTerminate { showLoading(false) }
                .subscribe({
                    CustomToast.makeToast(mContext, R.string.item_out_register_success)
                    // The index screen is opened first, then this screen finishes with the result
                    // for the caller's request code.
                    UIHelper.jump(mContext, ItemOutIndexActivity::class.java)
                    val intent = Intent()
                    intent.putExtra("passCode", qrCode)
                    setResult(RESULT_OK, intent)
                    finish()
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg, getString(R.string.item_out_register_failed))
                    }
                })
    }

    fun refresh() {
        // 获取bean
        val resultBean = intent.getSerializableExtra(RESULT_BEAN) as ItemOutBean
        // 填充物品详情
        setupViews(resultBean)
    }

    private fun setupViews(itemOutBean: ItemOutBean) {
        // goodsOutId and ownerMobile must be present in the bean, or this throws when the screen
        // opens.
        id = itemOutBean.goodsOutId!!
        userPhone = itemOutBean.ownerMobile!!
        findViewById<TextView>(R.id.tvRoom).text = itemOutBean.roomAddress ?: ""
        findViewById<TextView>(R.id.tvName).text = itemOutBean.ownerName ?: ""
        val itemName = itemOutBean.goods ?: ""
        findViewById<SpannableTextView>(R.id.tvItemName)
                .addSlice(Slice.Builder("$itemName ")
                        .textColor(Color.parseColor("#1B1C33"))
                        .textSize(Dimension.sp2px(16f).toInt())
                        .style(Typeface.NORMAL)
                        .build())
        // checkStatus must be non-null. The !! calls on the next lines throw before the badge is
        // built.
        findViewById<SpannableTextView>(R.id.tvItemName)
                .addSlice(Slice.Builder(" ${itemOutBean.checkStatus?.let { ItemsOutHelper.getText(it) }} ")
                        .backgroundColor(ItemsOutHelper.backgroundColor(mContext, itemOutBean.checkStatus!!))
                        .textColor(ItemsOutHelper.textColor(mContext, itemOutBean.checkStatus!!))
                        .setCornerRadius(Dimension.dp2px(2f).toInt())
                        .textSize(Dimension.sp2px(15f).toInt())
                        .build())
        findViewById<SpannableTextView>(R.id.tvItemName).display()
        // A blank pass time shows as "暂无".
        val registerTime = if (Strings.isBlank(itemOutBean.passTime)) "暂无" else itemOutBean.passTime!!
        findViewById<TextView>(R.id.tvRegisterTime).text = getString(R.string.formart_string, registerTime)
        findViewById<TextView>(R.id.tvOutOfTime).text = getString(R.string.out_of_time, itemOutBean.planOutDate, itemOutBean.planOutTime)
        // An empty or null remark both show as an empty string.
        findViewById<TextView>(R.id.tvRemark).text = itemOutBean.remark?.takeIf { it.isNotEmpty() }
                ?: ""
        val imageUrls = itemOutBean.imageUrls ?: emptyList()
        // At most 4 images are shown, matching the 4-column grid and the adapter size of 4.
        val urls = imageUrls.take(4)
        // With no images the method returns here. bottomButtonVisibility is skipped and the allow,
        // prohibit and confirm listeners below are never set.
        if (urls.isEmpty()) {
            findViewById<TextView>(R.id.tvAPicture).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvImageItemOut).visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.tvAPicture).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvImageItemOut).visibility = View.VISIBLE
        itemOutImageAdapter.setData(ItemsOutHelper.getPhotos(urls))
        bottomButtonVisibility(itemOutBean.checkStatus!!)

        // 允许出门
        findViewById<TextView>(R.id.tvAllow).setOnClickListener {
            // 1 records that the item is allowed out.
            checkGoodsOut(1)
        }

        // 禁止出门
        findViewById<TextView>(R.id.tvProhibit).setOnClickListener {
            // 2 records that the item is refused.
            checkGoodsOut(2)
        }

        // 确认出门
        findViewById<TextView>(R.id.tvConfirmRelease).setOnClickListener {
            passGoodsOut()
        }
    }

    /**
     * 处理 物品出门
     */
    fun passGoodsOut() {
        val builder = AddItemOutBody.AddItemOutBodyBuilder.anAddItemOutBody()
        builder.withGoodsOutId(id)
        builder.withRemark(findViewById<EditText>(R.id.etRemark).text.trim().toString())
        itemOutManager.passGoodsOut(builder.build()).subscribe(object : BaseActivity.BaseObserver<Boolean>() {
            override fun onNext(t: Boolean) {
                super.onNext(t)

                CustomToast.makeToast(mContext, R.string.item_out_register_success)

                // This returns the activity's own launch intent, with its extras, as the result.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * 审核 物品出门，记录是否允许出门
     *
     * @param status 是否允许出门
     */
    private fun checkGoodsOut(status: Int) {
        val builder = CheckGoodsOutBody.CheckGoodsOutBodyBuilder.aCheckGoodsOutBody()
        builder.withId(id)
        builder.withCheckStatus(status)
        builder.withRemark(findViewById<EditText>(R.id.etRemark).text.trim().toString())
        itemOutManager.checkGoodsOut1(builder.build()).subscribe(object : BaseActivity.BaseObserver<Boolean>() {
            override fun onNext(t: Boolean) {
                super.onNext(t)
                CustomToast.makeToast(mContext, R.string.item_out_register_success)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CustomToast.makeNetErrorToast(mContext, e.message, getString(R.string.item_out_register_failed))

            }
        })
    }

    /**
     * 底部按钮是否可见
     */
    fun bottomButtonVisibility(checkStatus: Int) {
        // Status 0 shows allow and prohibit. Status 1 shows confirm and swaps the remark input for
        // the read-only remark. Status 2 hides the whole bottom bar. Any other value leaves
        // visibility unchanged.
        when (checkStatus) {
            0 -> {
                findViewById<TextView>(R.id.tvAllow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvProhibit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvConfirmRelease).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.tvConfirmRelease).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvAllow).visibility = View.GONE
                findViewById<TextView>(R.id.tvProhibit).visibility = View.GONE
                findViewById<TextView>(R.id.tvRemark).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llRemark).visibility = View.GONE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llRemark).visibility = View.GONE
                findViewById<TextView>(R.id.tvRemark).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 初始化物品出门图片适配器
     */
    private fun initItemOutImageAdapter() {
        itemOutImageAdapter = ImageListAdapter(mContext, 4)
        itemOutImageAdapter.setRecyclerView(findViewById(R.id.rvImageItemOut))
        findViewById<RecyclerView>(R.id.rvImageItemOut).addItemDecoration(GridDividerItemDecoration(mContext, Dimension.dp2px(16f).toInt(), Dimension.dp2px(16f).toInt(), true))
        findViewById<RecyclerView>(R.id.rvImageItemOut).layoutManager = GridLayoutManager(mContext, 4)
        findViewById<RecyclerView>(R.id.rvImageItemOut).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvImageItemOut).adapter = itemOutImageAdapter
        itemOutImageAdapter.setOnItemClickListener { _, position ->
            if (position < itemOutImageAdapter.data.size) {
                val imgUrls = ArrayList<String>()
                for (item in itemOutImageAdapter.data) {
                    imgUrls.add(item.path)
                }
                DisplayActivity.start(mContext, position, imgUrls)
            }
        }
        itemOutImageAdapter.setDelVisibility(View.GONE)
        itemOutImageAdapter.setAddVisibility(false)
    }


    companion object {
        private const val ID_CODE = "idCode"
        private const val USER_TOKEN = "userToken"
        private const val RESULT_BEAN = "result_bean"

        @JvmStatic
        fun startForResult(context: Context, idCode: String? = "", userToken: String? = "", requestCode: Int) {
            val intent = Intent()
            intent.putExtra(ID_CODE, idCode)
            val paramsMap = HashMap<String, String>()
            // This reads back the extra just put, so a null idCode becomes "" in the query.
            paramsMap["qrCode"] = intent.getStringExtra(ID_CODE) ?: ""
            val apiService = RetrofitManager.createService(ItemOutService::class.java)
            apiService.getItemOutDetail(paramsMap)
                    .compose(AdvancedRetrofitHelper.rxObservableTransformer<SimpleResp<ItemOutBean>>(this))
                    .filter { null != it.data }
                    .map { it.data }
                    .doAfterTerminate { }
                    .subscribe({ bean ->
                        if (bean != null) {
                            // The bean travels as Serializable and is read back in refresh().
                            // ItemOutBean must stay Serializable.
                            intent.putExtra(RESULT_BEAN, bean as Serializable)
                            intent.putExtra(USER_TOKEN, userToken)
                            intent.putExtra(ID_CODE, paramsMap["qrCode"])
                            intent.setClass(context, ItemOutDetailForScanActivity1::class.java)
                            UIHelper.jumpForResult(context, intent, requestCode)
                        }
                    }, object : ErrorConsumer() {
                        override fun onError(baseResp: BaseResp?) {
                            CustomToast.makeNetErrorToast(context, baseResp?.msg)
                        }
                    })
        }
    }
}
