/*
 * Lets the user pick quantities of borrowable goods, grouped by category, and hands the picks back
 * to the caller. startForResult passes in the current selection, and refresh asks
 * ItemBorrowingSelectObjectViewModel for the categories. onCategoriesGet copies the earlier counts
 * onto the fresh goods, then fills the goods list and the category tabs. Selection changes
 * reported by the goods adapter come back to updateTabs, which rebuilds every tab count. confirm
 * collects the goods with a positive count and returns them under the same extra key they came in
 * on.
 */
package com.braberel.manager.ui.itemborrowing

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.observe
import com.braberel.manager.ui.itemborrowing.adapter.ItemBorrowingSelectObjectsAdapter
import com.braberel.manager.ui.itemborrowing.adapter.ItemBorrowingSelectObjectsCategoryAdapter
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingCategoryTabBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectCategoryBean
import com.braberel.manager.ui.itemborrowing.viewmodels.ItemBorrowingSelectObjectViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView

/**
 * 选择借用物品：左侧分类（显示已选数量），右侧物品加减；确定后带回所选物品
 */
class ItemBorrowingSelectObjectActivity : BaseTitleLoadViewActivity() {

    /**
     * A reload from the load view's error state calls refresh, which runs the whole category
     * request again.
     */
    val loadView: LoadView by lazy { LoadView.create(this).apply { setReloadListener { refresh() } } }

    private val categoryAdapter = ItemBorrowingSelectObjectsCategoryAdapter()
    private val objectsAdapter = ItemBorrowingSelectObjectsAdapter()
    private val objectsView by lazy { findViewById<RecyclerView>(R.id.objectsView) }

    /**
     * The first access, made from refresh, creates the ViewModel and attaches the observers, so
     * they are registered once per activity instance and only when loading starts.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ItemBorrowingSelectObjectViewModel::class.java).apply {
            observe(loading, ItemBorrowingSelectObjectActivityLoadStateHandler(this@ItemBorrowingSelectObjectActivity))
            observe(loadingError, ItemBorrowingSelectObjectActivityErrorStateHandler(this@ItemBorrowingSelectObjectActivity))
            observe(errorMessage, ItemBorrowingSelectObjectActivityNetErrorToastHandler(this@ItemBorrowingSelectObjectActivity))
            observe(categories, ::onCategoriesGet)
        }
    }

    override fun getLayoutResId() = R.layout.item_borrowing_activity_select_object

    override fun getTitleString(): String = getString(R.string.item_borrowing_select_object_title)

    override fun setContent() {
        findViewById<RecyclerView>(R.id.categoriesView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = categoryAdapter
        }
        objectsView.layoutManager = LinearLayoutManager(mContext)
        objectsView.adapter = objectsAdapter
        // The tab position is used directly as a goods-list position, which relies on both
        // adapters getting the categories in the same order.
        categoryAdapter.setOnTabSelectedListener { objectsView.scrollToPosition(it) }
        objectsAdapter.setOnSelectionChangedListener(::updateTabs)
        findViewById<TextView>(R.id.confirmButton).setOnClickListener { confirm() }
    }

    override fun refresh() {
        viewModel.load()
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCategoriesGet(categories: List<ItemBorrowingObjectCategoryBean>) {
        // A missing or differently typed extra gives null, and every count then resets to 0.
        val selected = intent.getSerializableExtra(ItemBorrowingLendActivity.EXTRA_OBJECTS) as? ArrayList<ItemBorrowingObjectBean>
        // Counts are matched by goodsId: if a previous pick had goodsId 7 with selectedNum 2, that
        // goods gets 2, and goods not in the previous pick get 0.
        categories.forEach { category ->
            category.goodsList?.forEach { goods ->
                goods.selectedNum = selected?.find { it.goodsId == goods.goodsId }?.selectedNum ?: 0
            }
        }
        objectsAdapter.setNewData(categories)
        updateTabs(categories)
    }

    /**
     * For example, a category whose goods have selectedNum 2, 0 and 1 gets a tab count of 3, and a
     * category with a null goodsList shows 0.
     */
    private fun updateTabs(categories: List<ItemBorrowingObjectCategoryBean>) {
        categoryAdapter.setNewData(categories.map { category ->
            ItemBorrowingCategoryTabBean(category.categoryName, category.goodsList?.sumOf { it.selectedNum } ?: 0)
        })
    }

    private fun confirm() {
        // Goods from all categories are flattened and kept only if selectedNum is above 0.
        // Wrapping them in an ArrayList makes the list Serializable for the result extra.
        val selected = ArrayList(objectsAdapter.data.flatMap { it.goodsList ?: emptyList() }.filter { it.selectedNum > 0 })
        // With nothing picked, the screen stays open and shows a toast instead of returning an
        // empty result.
        if (selected.isEmpty()) {
            CustomToast.makeToast(mContext, "请选择借用物品")
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(ItemBorrowingLendActivity.EXTRA_OBJECTS, selected))
        finish()
    }

    companion object {
        /**
         * Passing in the current selection lets a reopened screen restore its counts through
         * onCategoriesGet.
         */
        fun startForResult(activity: Activity, selected: ArrayList<ItemBorrowingObjectBean>, requestCode: Int) {
            val intent = Intent(activity, ItemBorrowingSelectObjectActivity::class.java)
            intent.putExtra(ItemBorrowingLendActivity.EXTRA_OBJECTS, selected)
            UIHelper.jumpForResult(activity, intent, requestCode)
        }
    }
}
