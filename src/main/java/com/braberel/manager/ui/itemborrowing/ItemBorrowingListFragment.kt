/*
 * Shows a paged list of item-borrowing orders for one status string held in the fragment
 * arguments, with pull-to-refresh, load-more, keyword search and per-row actions. The lazily built
 * view model publishes LiveData streams that drive the adapter, the refresh spinner, the progress
 * dialog and error toasts. The adapter's callbacks lead back into the view model or open a detail
 * screen. The stored status is read again on each refresh, search and bus event, and a matching
 * RxBus event or an OK result from a detail screen reloads the list.
 */
package com.braberel.manager.ui.itemborrowing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.itemborrowing.adapter.ItemBorrowingListAdapter
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean
import com.braberel.manager.ui.itemborrowing.utils.ItemBorrowingRefreshListEvent
import com.braberel.manager.ui.itemborrowing.viewmodels.ItemBorrowingListViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.RxBus
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.item_borrowing_fragment_list.*

class ItemBorrowingListFragment : BaseFragment() {

    // Built against recyclerView and hidden at first; only onRefreshDataGet makes it visible, when
    // a refresh returns no rows.
    private val myEmptyView: View by lazy {
        EmptyViewHelper.createDefaultEmptyView(mContext, recyclerView as ViewGroup).apply {
            gone()
        }
    }
    // Scrolling to the load-more footer asks the view model for the next page, whose rows arrive
    // through onMoreDataGet. Row actions are routed to this fragment's methods below.
    private val adapter: ItemBorrowingListAdapter by lazy {
        ItemBorrowingListAdapter().apply {
            setEmptyView(myEmptyView)
            openLoadMore(20)
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
            setOnDialBorrowerCallback(::dialBorrower)
            setOnRemindOwnerCallback(::remindOwner)
            setOnItemClickListener(::onItemClick)
        }
    }

    private var progressDialog: Dialog? = null

    // The observers are registered on first access, which happens through refresh, search,
    // remindOwner or load-more, so a data stream has no effect on the screen before one of these
    // runs.
    private val viewModel: ItemBorrowingListViewModel by lazy {
        ViewModelProvider(this).get(ItemBorrowingListViewModel::class.java).apply {
            observe(refreshData, ::onRefreshDataGet)
            observe(moreData, ::onMoreDataGet)
            observe(errorMessage) {
                CustomToast.makeNetErrorToast(
                    mContext,
                    it
                )
            }
            observe(showRefreshLayout) {
                // A null emission is treated as false, which stops the spinner.
                refreshLayout.isRefreshing = it ?: false
            }
            observe(showProgressDialog, ::showProgress)
            // Any emission, whatever its value, ends the adapter's loading state for the current
            // page.
            observe(hasMoreData) {
                adapter.loadComplete()
            }
            observe(loadMoreError) {
                adapter.showLoadMoreFailedView()
            }
        }
    }

    // Defaults to false when the fragment has no arguments.
    private val isSearch by lazy {
        arguments?.getBoolean(EXTRA_IS_SEARCH) ?: false
    }

    override fun getLayoutResId() = R.layout.item_borrowing_fragment_list

    override fun setContent() {
        refreshLayout.setOnRefreshListener(::refresh)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
            .sizeResId(R.dimen.margin_xsmall)
            .color(Color.TRANSPARENT)
            .showLastDivider()
            .build())
        recyclerView.adapter = adapter
        // In search mode pull-to-refresh is disabled and refreshOnStart returns false, so the list
        // fills only through search().
        refreshLayout.isEnabled = !isSearch
    }

    override fun refreshOnStart(): Boolean {
        return !isSearch
    }

    fun search(paramName: String, keyword: String?) {
        viewModel.search(arguments?.getString(EXTRA_STATUS), paramName, keyword)
    }

    override fun refresh() {
        viewModel.refresh(arguments?.getString(EXTRA_STATUS))
    }

    // A null or false value dismisses the dialog held in progressDialog.
    private fun showProgress(show: Boolean?) {
        if (show == true) {
            progressDialog = DialogManager.showProgressDialog(mContext, null)
        } else {
            DialogManager.dismiss(progressDialog)
        }
    }

    // Replaces all rows. A null or empty list turns on the empty view.
    private fun onRefreshDataGet(data: List<ItemBorrowingItemBean?>?) {
        adapter.setNewData(data)
        if (data.isNullOrEmpty()) {
            myEmptyView.visible()
        }
    }

    private fun onMoreDataGet(data: List<ItemBorrowingItemBean?>?) {
        adapter.addData(data)
    }

    private fun dialBorrower(phoneNumber: String?) {
        DialogManager.sendCall(mContext, phoneNumber)
    }

    // A null record id does nothing. Otherwise the reminder is sent only after the user confirms.
    private fun remindOwner(recordId: String?) {
        recordId?.let {
            AlertDialog.Builder(mContext)
                .setMessage(R.string.item_borrowing_remind_dialog_message)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    viewModel.remindOwner(it)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    private fun onItemClick(itemBean: ItemBorrowingItemBean) {
        // A null status becomes "" and falls to else. "0" opens the lend screen and "1" opens the
        // return screen, both expecting a result. "2" opens a read-only detail screen with no
        // result.
        when (itemBean.lendStatus.orEmpty()) {
            "0" -> ItemBorrowingLendActivity.startForResult(this,
                itemBean.orderId.orEmpty(),
                itemBean.lendUserName.orEmpty(),
                itemBean.lendUserRoomAddress.orEmpty(),
                itemBean.orderGoodsList.orEmpty()
                    .map {
                        // A missing or non-numeric noReturnNum becomes 0, so "3" gives 3 and "abc"
                        // gives 0.
                        ItemBorrowingObjectBean(it.goodsId,
                            it.goodsName,
                            "",
                            it.lendNum,
                            it.noReturnNum?.toIntOrNull() ?: 0)
                    }
                    .let { ArrayList(it) },
                itemBean.planReturnTime.orEmpty(),
                REQUEST_CODE_DETAIL)
            "1" -> ItemBorrowingReturnActivity.startForResult(this,
                itemBean.orderId.orEmpty(),
                REQUEST_CODE_DETAIL)
            "2" -> ItemBorrowingReturnedDetailActivity.start(mContext,
                itemBean.orderId.orEmpty())
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription goes into compositeDisposable. Only events whose status equals this
        // fragment's status trigger a reload, so other status tabs ignore them.
        compositeDisposable.add(RxBus.getInstance()
            .toObservable(ItemBorrowingRefreshListEvent::class.java)
            .filter { it.status == arguments?.getString(EXTRA_STATUS) }
            .subscribe { refresh() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the lend or return screen reloads the list. A cancelled screen
        // leaves the rows unchanged.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    companion object {
        private const val EXTRA_STATUS = "status"
        private const val EXTRA_IS_SEARCH = "isSearch"
        private const val REQUEST_CODE_DETAIL = 1

        /**
         * Stores the status and search flag in the arguments, which the lazy fields and
         * refresh/search read later. isSearch defaults to false.
         */
        fun newInstance(status: String, isSearch: Boolean = false): ItemBorrowingListFragment {
            return ItemBorrowingListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_STATUS, status)
                    putBoolean(EXTRA_IS_SEARCH, isSearch)
                }
            }
        }
    }
}
