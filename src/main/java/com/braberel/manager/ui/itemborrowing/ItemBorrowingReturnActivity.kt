/*
 * Shows one borrowing order's goods and lets the user pick how many of each unreturned item to
 * give back, then submits the return. Loading starts in refresh(), which asks
 * ItemBorrowingDetailViewModel for the detail; the observed result feeds setupViews(), which
 * rebuilds three lists and seeds selectedObjects. The plus and minus buttons change the counts in
 * selectedObjects, and confirmReturn() turns the non-zero counts into JSON request parameters.
 * When the view model reports a successful return, the activity passes the order id back to its
 * caller and finishes.
 */
package com.braberel.manager.ui.itemborrowing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.inflate
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemLendObjectBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingReturnRecordBean
import com.braberel.manager.ui.itemborrowing.viewmodels.ItemBorrowingDetailViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EditTextUtils
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView

/**
 * 物品借用归还
 */
class ItemBorrowingReturnActivity : BaseTitleLoadViewActivity() {

    /**
     * The observers are attached inside lazy, so they are registered the first time viewModel is
     * read. That happens in refresh() or in the confirm dialog, and nothing is observed before
     * then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ItemBorrowingDetailViewModel::class.java)
            .apply {
                observe(_detailData) { setupViews(it) }
                observe(loading) {
                    // Comparing with true makes a null value count as "not loading".
                    if (it == true) {
                        loadView.onLoad()
                    } else {
                        loadView.onloadFinish()
                    }
                }
                observe(loadingError) {
                    // A load failure shows a toast and switches the load view to its error state,
                    // from which the reload listener can call refresh() again.
                    CustomToast.makeNetErrorToast(mContext, it)
                    loadView.onError()
                }
                observe(showProgress) {
                    if (it == true) {
                        // The reference is kept so the hide signal can dismiss the same dialog. A
                        // second show signal would overwrite it with a new one.
                        progressDialog =
                                DialogManager.showProgressDialog(mContext, "")
                    } else {
                        DialogManager.dismiss(progressDialog)
                    }
                }
                observe(errorMessage) { CustomToast.makeNetErrorToast(mContext, it) }
                // On success the caller gets RESULT_OK with the order id under the same extra key
                // used to launch the screen. If the detail never loaded, the id is an empty
                // string.
                observe(returnSuccess) {
                    CustomToast.makeToast(
                            mContext,
                            R.string.item_borrowing_return_success_hint
                    )
                    val intent = Intent()
                    intent.putExtra(EXTRA_ORDER_ID, borrowingOrderId ?: "")
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
    }

    /**
     * A tap on reload in the load view's error state simply runs refresh() again.
     */
    private val loadView by lazy {
        LoadView.create(this).apply { setReloadListener { refresh() } }
    }

    /**
     * Holds the dialog most recently shown for the showProgress signal.
     */
    private var progressDialog: Dialog? = null

    /**
     * Null until the detail arrives. confirmReturn() and the success result fall back to an empty
     * string.
     */
    private var borrowingOrderId: String? = null

    /**
     * 已选择的退还物品数量
     */
    private val selectedObjects = mutableListOf<MutableMap<String, String>>()

    /**
     * Each map holds the string keys goodsId, goodsName and returnNum, which is the exact shape
     * serialized into lendGoodsStr. setupViews() seeds it and updateNumberSelector() edits it.
     */
    override fun getLayoutResId(): Int = R.layout.item_borrowing_activity_return

    override fun getTitleString(): String = getString(R.string.item_borrowing_return_title)

    override fun setContent() {
        // 限制备注输入框输入的最大长度
        val remarkEditText = findViewById<EditText>(R.id.remarkEditText)
        EditTextUtils.limit(remarkEditText, 200)

        // 确认退还
        findViewById<TextView>(R.id.confirmReturnButton).setOnClickListener {
            confirmReturn()
        }
    }

    /**
     * Builds the return request from the current selections, but sends it only after the user
     * confirms the dialog.
     */
    private fun confirmReturn() {
        val params = mutableMapOf<String, String>().apply {
            // 借用单 ID
            put("orderId", borrowingOrderId ?: "")
        }
        // A missing or non-numeric returnNum counts as 0, so such entries are dropped along with
        // the real zero selections.
        val toReturnObjects = selectedObjects.filter {
            val returnNumber = it["returnNum"]?.toIntOrNull() ?: 0
            // 仅提交选择数量大于 0 的物品
            returnNumber > 0
        }
        // If every count is zero, a hint is shown and nothing is sent.
        if (toReturnObjects.isEmpty()) {
            CustomToast.makeToast(
                    this,
                    R.string.item_borrowing_select_return_objects_hint
            )
            return
        }
        val gson = Gson()
        // Example: one item with id "7", name "Pen" and returnNum "2" becomes the array
        // [{"goodsId":"7","goodsName":"Pen","returnNum":"2"}].
        val into = gson.toJson(toReturnObjects)
        // 退还数量: [{goodsId: "", goodsName: "", returnNum: ""}]
        params["lendGoodsStr"] = into
        val remarkEditText = findViewById<EditText>(R.id.remarkEditText)
        val remarkString = remarkEditText.text.toString()
        // An empty remark leaves the remark key out of the request rather than sending an empty
        // value.
        if (remarkString.isNotEmpty()) {
            // 备注
            params["remark"] = remarkString
        }
        // The view model's returnObjects() runs only from the positive button. Cancel just closes
        // the dialog, and the selections stay as they were.
        AlertDialog.Builder(this)
                .setMessage(R.string.item_borrowing_confirm_return_dialog_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.item_borrowing_confirm_return_dialog_positive_button) { _, _ ->
                    viewModel.returnObjects(params)
                }
                .show()
    }

    override fun refresh() {
        // The order id comes from the launch intent and may be null if the extra was not set.
        viewModel.getDetail(intent.getStringExtra(EXTRA_ORDER_ID))
    }

    /**
     * Called for each detail the view model emits, so every list container is cleared and rebuilt
     * each time.
     */
    private fun setupViews(detailBean: ItemBorrowingItemBean?) {
        detailBean ?: return
        // A lendStatus of "2" marks the order as fully returned. The screen shows a hint and
        // closes instead of drawing anything.
        if (detailBean.lendStatus == "2") {
            // 已归还
            CustomToast.makeToast(this, R.string.item_borrowing_returned_hint)
            finish()
            return
        }
        borrowingOrderId = detailBean.orderId
        // A null goods list is treated as empty, so every section falls back to its empty state.
        val orderGoodsList = detailBean.orderGoodsList ?: listOf()
        // 用户可用于退还的物品
        val toReturnObjects = orderGoodsList.filter { (it.noReturnNum?.toIntOrNull() ?: 0) > 0 }
        // 记录至 Map 中
        selectedObjects.clear()
        // Each item starts with its whole unreturned count selected. For example, noReturnNum "3"
        // gives returnNum "3", so confirming at once returns everything.
        toReturnObjects.forEach {
            val goodsId = it.goodsId ?: ""
            val goodsName = it.goodsName ?: ""
            val returnNum = it.noReturnNum ?: ""
            selectedObjects.add(mutableMapOf("goodsId" to goodsId, "goodsName" to goodsName, "returnNum" to returnNum))
        }
        // 可用于退还的物品
        setupToReturnObjectsView(toReturnObjects)

        // 已退还的物品
        val returnedObjects = orderGoodsList.filter { (it.returnNum?.toIntOrNull() ?: 0) > 0 }
        // An item can appear in both lists when it has been partly returned. For example,
        // returnNum "1" with noReturnNum "2" shows it as returned and also as still returnable.
        setupReturnedObjectsView(returnedObjects)

        // 退还记录
        val returnRecords = detailBean.returnRecords ?: listOf()
        // Null records become an empty list, which hides the records section.
        setupReturnRecordsView(returnRecords)
    }

    private fun setupReturnRecordsView(returnRecords: List<ItemBorrowingReturnRecordBean>) {
        val group = findViewById<Group>(R.id.returnRecordsGroup)
        // With no records the whole group is hidden and the container is left untouched.
        if (returnRecords.isEmpty()) {
            group.gone()
            return
        }
        group.visible()
        val container = findViewById<LinearLayout>(R.id.returnRecordsContainer)
        // Old rows are removed first, because setupViews() may run again after a reload.
        container.removeAllViews()
        returnRecords.forEachIndexed { index, itemLendObjectBean ->
            val view = TextView(mContext)
            with(view) {
                textSize = 15f
                setTextColor(ContextCompat.getColor(mContext, R.color.text_normal))
                // 退还记录时间: 备注信息
                text = "${itemLendObjectBean.returnTime}：${itemLendObjectBean.remark}"
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only rows after the first get a top margin, so the spacing falls between rows
                // and not above the list.
                if (index != 0) {
                    // 除首个外需要设置 topMargin
                    lp.topMargin = resources.getDimensionPixelSize(R.dimen.margin_large)
                }
                layoutParams = lp
            }
            container.addView(view)
        }
    }

    private fun setupReturnedObjectsView(returnedObjects: List<ItemBorrowingItemLendObjectBean>) {
        val group = findViewById<Group>(R.id.returnedGroup)
        // Hides the returned-goods section when nothing has been returned yet.
        if (returnedObjects.isEmpty()) {
            group.gone()
            return
        }
        group.visible()
        val container = findViewById<LinearLayout>(R.id.returnedObjectsContainer)
        container.removeAllViews()
        returnedObjects.forEachIndexed { index, returnedItemLendObjectBean ->
            val itemView =
                    container.inflate(R.layout.item_borrowing_returned_item)
            with(itemView) {
                findViewById<TextView>(R.id.returnedObjectNameView).text =
                        returnedItemLendObjectBean.goodsName
                findViewById<TextView>(R.id.returnedNumberView).text =
                        "x${returnedItemLendObjectBean.returnNum}"
            }
            container.addView(itemView)
            // The first row keeps its inflated layout params. Each later row gets the margin_large
            // top margin.
            if (index == 0) {
                return@forEachIndexed
            }
            // The params are read after addView(), so they are the ones the LinearLayout holds for
            // this child. They are then reassigned so the new margin takes effect.
            val layoutParams =
                    itemView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin =
                    resources.getDimensionPixelSize(R.dimen.margin_large)
            itemView.layoutParams = layoutParams
        }
    }

    private fun setupToReturnObjectsView(toReturnObjects: List<ItemBorrowingItemLendObjectBean>) {
        val container = findViewById<LinearLayout>(R.id.toReturnObjectsContainer)
        container.removeAllViews()
        // Each row has a name, an unreturned-count label, a selected count and plus and minus
        // buttons.
        toReturnObjects.forEachIndexed { index, lendObjectBean ->
            val itemView = container.inflate(R.layout.item_borrowing_to_return_item)
            with(itemView) {
                findViewById<TextView>(R.id.toReturnObjectNameView).text =
                        lendObjectBean.goodsName
                findViewById<TextView>(R.id.toReturnNumberView).text =
                        getString(
                                R.string.item_borrowing_returning_to_return_number_format,
                                lendObjectBean.noReturnNum ?: ""
                        )
                // 默认可退还的数量为全部
                findViewById<TextView>(R.id.selectedNumView).text =
                        lendObjectBean.noReturnNum
            }
            // Both buttons pass this row's view and bean, so a tap updates only this row and this
            // item's map entry.
            with(itemView) {
                findViewById<ImageButton>(R.id.addButton).setOnClickListener {
                    // 递增此物品的选择状态
                    updateNumberSelector(this, lendObjectBean)
                }
                findViewById<ImageButton>(R.id.minusButton).setOnClickListener {
                    // 递减此物品的选择状态
                    updateNumberSelector(this, lendObjectBean, true)
                }
            }
            container.addView(itemView)
            // A divider goes between rows but not after the last one. For example, three items
            // give two dividers.
            if (index != toReturnObjects.size - 1) {
                val view = View(mContext)
                with(view) {
                    setBackgroundResource(R.color.main_ac_divider_color)
                    val lp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            resources.getDimensionPixelSize(R.dimen.divider)
                    )
                    // The divider is inset by margin_large on the left and right and has no
                    // vertical margin.
                    lp.setMargins(
                            resources.getDimensionPixelSize(R.dimen.margin_large), 0,
                            resources.getDimensionPixelSize(R.dimen.margin_large), 0
                    )
                    layoutParams = lp
                }
                container.addView(view)
            }
        }
    }

    /**
     * Steps one item's selected count up or down by 1. The count is kept between 0 and the item's
     * noReturnNum, and the row's visuals are updated to match.
     */
    private fun updateNumberSelector(
            itemView: View,
            objectBean: ItemBorrowingItemLendObjectBean,
            isMinus: Boolean = false
    ) {
        // 数量加1还是减1
        val remainder = if (isMinus) -1 else 1
        // 在已选择集合中获取物品
        var selectedObject =
                selectedObjects.find { it["goodsId"] == objectBean.goodsId }
        // If no entry matches this goodsId, a new one is added without returnNum, so its count
        // reads as 0.
        if (selectedObject == null) {
            selectedObject =
                    mutableMapOf("goodsId" to (objectBean.goodsId ?: ""), "goodsName" to (objectBean.goodsName ?: ""))
            selectedObjects.add(selectedObject)
        }
        val currentSelectedNumber =
                selectedObject["returnNum"]?.toIntOrNull() ?: 0
        // Example: with noReturnNum "3" and the seeded count 3, plus gives 4, which exceeds 3, so
        // the method returns without changing anything. Minus gives 2.
        val tempSelectedNumber = currentSelectedNumber + remainder
        // 剩余可退还的数量
        // 不可选择超过此数
        val remainToReturnNumber = objectBean.noReturnNum?.toIntOrNull() ?: 0
        // Only the upper bound is checked here. The lower bound is handled by the else branch,
        // which clamps to "0".
        if (tempSelectedNumber > remainToReturnNumber) {
            return
        }
        // A positive count shows the selected-count group and switches the plus button to its
        // non-zero background.
        if (tempSelectedNumber > 0) {
            itemView.findViewById<Group>(R.id.hasSelectedGroup).visible()
            itemView.findViewById<ImageButton>(R.id.addButton)
                    .setBackgroundResource(R.drawable.item_borrowing_select_object_non_zero_add_bg)
            itemView.findViewById<TextView>(R.id.selectedNumView).text =
                    "$tempSelectedNumber"
            selectedObject["returnNum"] = "$tempSelectedNumber"
        } else {
            itemView.findViewById<Group>(R.id.hasSelectedGroup).gone()
            itemView.findViewById<ImageButton>(R.id.addButton)
                    .setBackgroundResource(R.drawable.item_borrowing_select_object_zero_add_bg)
            selectedObject["returnNum"] = "0"
        }
    }


    companion object {

        /**
         * The same key is used for the launch extra read in refresh() and for the order id
         * returned on success.
         */
        private const val EXTRA_ORDER_ID = "orderId"

        /**
         * 前往此界面
         * @param fragment Fragment
         * @param orderId String
         * @param requestCode Int
         * 该函数供 Fragment 使用
         */
        fun startForResult(fragment: Fragment, orderId: String, requestCode: Int) {
            // The launch goes through the given Fragment and its request code.
            val intent = Intent(fragment.context, ItemBorrowingReturnActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            UIHelper.jumpForResult(fragment, intent, requestCode)
        }

        /**
         * 前往此界面
         * @param context Context
         * @param orderId String
         * @param requestCode Int
         * 该函数供 Context 使用
         */
        @JvmStatic
        fun startForResult(context: Context, orderId: String, requestCode: Int) {
            // The same as the Fragment overload, but the launch is started from a Context.
            val intent = Intent(context, ItemBorrowingReturnActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            UIHelper.jumpForResult(context, intent, requestCode)
        }
    }
}
