/*
 * Shows the details of one item-out record. A list fragment launches it with a serialized
 * ItemOutBean, and setContent renders that bean at once and keeps its goodsOutId. refresh then
 * fetches the record again by that id and draws the server copy over the first one. setupViews is
 * the single rendering path for both beans: it fills the text fields and builds up to four square
 * thumbnails, each of which opens a full-screen viewer.
 */
package com.braberel.manager.ui.itemout

import android.content.Intent
import android.util.TypedValue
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
import com.braberel.manager.uitls.UIHelper

/**
 * 物品出门-详情
 */
class ItemOutDetailActivity: BaseTitleLoadViewActivity() {

    companion object {

        /**
         * 跳转
         * @param bean 对象数据
         */
        fun start(fragment: ItemOutListFragment, bean: ItemOutBean){
            // The bean travels as a Serializable extra under EXTRA_BEAN, and setContent reads it
            // back under the same key.
            val intent = Intent(fragment.context, ItemOutDetailActivity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            UIHelper.jump(fragment, intent)
        }

        private const val EXTRA_BEAN = "bean"
    }

    private val apiService by lazy { RetrofitManager.createService(ItemOutService::class.java) }
    private var id: String? = null

    override fun getLayoutResId(): Int = R.layout.item_out_activity_detail

    override fun getTitleString(): String = getString(R.string.item_out_detail_title)

    override fun setContent() {
        // If the extra is absent, nothing is rendered and id stays null; an extra of another type
        // makes the cast throw.
        intent.getSerializableExtra(EXTRA_BEAN)?.let { it as ItemOutBean }?.run {
            id = goodsOutId
            setupViews(this)
        }
    }

    override fun refresh() {
        showLoading()
        val param = hashMapOf<String, String>()
        // A null id is sent as an empty string; the key is still present.
        param["goodsOutId"] = id ?: ""
        // Responses with null data are filtered out, so the views keep what setContent drew.
        // doAfterTerminate hides the loading view after both success and error.
        apiService.getItemOutDetail(param)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .filter { it.data != null }
                .map { it.data }
                .doAfterTerminate { misLoading() }
                .subscribe({
                    setupViews(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.makeNetErrorToast(mContext, baseResp?.msg)
                    }
                })
    }

    private fun setupViews(itemOutBean: ItemOutBean) {
        findViewById<TextView>(R.id.dormView).text = itemOutBean.roomAddress ?: ""
        findViewById<TextView>(R.id.nameView).text = itemOutBean.ownerName ?: ""
        findViewById<TextView>(R.id.registerItemView).text = itemOutBean.goods ?: ""
        findViewById<TextView>(R.id.registerTimeView).text = itemOutBean.passTime ?: ""
        // A null or empty remark falls back to the default remark string.
        findViewById<TextView>(R.id.remarkView).text = itemOutBean.remark?.takeIf { "" != it }
                ?: getString(R.string.item_out_detail_default_remark)
        // At most four images are shown, matching the four-column width split below.
        val imageUrls = (itemOutBean.imageUrls ?: emptyList()).take(4)
        val picsLayout = findViewById<LinearLayout>(R.id.picsLayout)
        if (imageUrls.isEmpty()) {
            picsLayout.gone()
        } else {
            picsLayout.visible()
            // Old thumbnails are cleared first, so a second render after refresh does not append
            // duplicates.
            picsLayout.removeAllViews()

            val imageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22F, resources.displayMetrics).toInt()
            val startAndEndMargin = resources.getDimensionPixelSize(R.dimen.margin_large)
            // Four equal squares fill the width left after both side margins and three gaps. For
            // example, at 1080 px width with 48 px side margins and 66 px gaps, (1080 - 96 - 198)
            // / 4 = 196 px, with integer division dropping the remainder.
            val imageSize = (resources.displayMetrics.widthPixels - startAndEndMargin * 2 - imageMargin * 3) / 4
            imageUrls.forEachIndexed { index, imageUrl ->
                val imageView = ImageView(this@ItemOutDetailActivity)
                LinearLayout.LayoutParams(imageSize, imageSize)
                        .apply {
                            // Only images after the first get a left margin, giving exactly the
                            // three gaps the size formula reserves.
                            if (index > 0) {
                                leftMargin = imageMargin
                            }
                        }.let {
                            imageView.layoutParams = it
                        }
                picsLayout.addView(imageView)
                Glide.with(this@ItemOutDetailActivity)
                        .load(imageUrl)
                        .placeholder(R.drawable.item_out_no_pic_placeholder)
                        .error(R.drawable.item_out_no_pic_placeholder)
                        .centerCrop()
                        .into(imageView)
                imageView.setOnClickListener {
                    // The viewer gets the tapped index and the same capped list, so it opens at
                    // the tapped picture.
                    DisplayActivity.start(this, index, imageUrls)
                }
            }
        }
    }

}
