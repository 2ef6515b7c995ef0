/*
 * Shows the return records of one borrowing order, using the order id from the intent extra.
 * refresh() asks ItemBorrowingDetailViewModel for the detail. The first access to viewModel
 * creates it and registers observers on remarks, loading and loadingError. remarks fills the
 * adapter, loading switches the LoadView between loading and finished, and loadingError shows a
 * toast and the LoadView error state. The LoadView's reload action calls refresh() again, so every
 * load goes through the same path.
 */
package com.braberel.manager.ui.itemborrowing

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.adapter.ItemBorrowingReturnRecordAdapter
import com.braberel.manager.ui.itemborrowing.viewmodels.ItemBorrowingDetailViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.item_borrowing_activity_returned_detail.*

class ItemBorrowingReturnedDetailActivity: BaseTitleLoadViewActivity() {

    // Creating the adapter also creates emptyView, which reads recyclerView. So the first access
    // must come after the layout is set.
    private val adapter by lazy {
        ItemBorrowingReturnRecordAdapter().apply {
            setEmptyView(emptyView)
        }
    }

    private val emptyView by lazy {
        // The empty view starts hidden so that it does not show before any data has arrived.
        EmptyViewHelper.createDefaultEmptyView(this, recyclerView).also { it.gone() }
    }

    private val loadView by lazy {
        LoadView.create(this).apply {
            setReloadListener {
                refresh()
            }
        }
    }

    // The observers are registered on the first access, which happens in refresh().
    private val viewModel by lazy {
        ViewModelProvider(this).get(ItemBorrowingDetailViewModel::class.java).apply {
            observe(this@ItemBorrowingReturnedDetailActivity, remarks) {
                adapter.setNewData(it)
                // A null or empty list shows the empty view.
                if (it.isNullOrEmpty()) {
                    emptyView.visible()
                }
            }
            observe(this@ItemBorrowingReturnedDetailActivity, loading) {
                // A null value counts as not loading.
                if (it == true) {
                    loadView.onLoad()
                } else {
                    loadView.onloadFinish()
                }
            }
            observe(this@ItemBorrowingReturnedDetailActivity, loadingError) {
                CustomToast.makeNetErrorToast(mContext, it)
                // The error state offers reload, which goes back to refresh().
                loadView.onError()
            }
        }
    }

    override fun getLayoutResId() = R.layout.item_borrowing_activity_returned_detail

    override fun getTitleString(): String =getString(R.string.item_borrowing_returned_detail_title)

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the last row gets a divider, of size margin_xsmall. For example, with 5 records
        // only position 4 gets the gap and all others get 0.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .sizeProvider { position, _ ->
                if (position == adapter.data.size - 1) {
                    resources.getDimensionPixelSize(R.dimen.margin_xsmall)
                } else {
                    0
                }
            }
            .build())
        recyclerView.adapter = adapter
    }

    override fun refresh() {
        // If the extra is missing, the request is made with an empty id.
        viewModel.getDetail(intent.getStringExtra(EXTRA_ORDER_ID) ?: "")
    }

    companion object {

        /**
         * start() writes this key and refresh() reads it.
         */
        private const val EXTRA_ORDER_ID = "orderId"

        @JvmStatic
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, ItemBorrowingReturnedDetailActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            UIHelper.jump(context, intent)
        }
    }
}
