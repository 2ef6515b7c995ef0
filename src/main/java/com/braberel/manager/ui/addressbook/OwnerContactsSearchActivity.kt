/*
 * Runs a server-side, paged search of owner contacts within one organization, and dials a contact
 * when it is tapped. setContent wires everything up: the search key, pull-to-refresh, load-more
 * and the adapter's reload listener all end in doSearch. doSearch posts the shared keyWord, orgId
 * and the adapter's current page through AddressBookService. Results, empty states and errors go
 * back into the adapter. A new search or a refresh calls resetPage before doSearch, so the request
 * starts from the adapter's first page.
 */
package com.braberel.manager.ui.addressbook

import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.adapter.recyclerAdapter.BaseQuickLoadMoreAdapter
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.addressbook.adapter.OwnerContactsAdapter
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.NetManager
import com.braberel.manager.uitls.RefreshUtils

import kotlinx.android.synthetic.main.activity_address_book_search_result.*

import retrofit2.Call

class OwnerContactsSearchActivity : BaseTitleLoadViewActivity()  {
    /**
     * Holds a single space until the user submits a search, so a refresh or reload before then
     * sends that space as the keyword.
     */
    private var keyWord: String = " "
    lateinit var addressBookService: AddressBookService
    private lateinit var adapter: BaseQuickLoadMoreAdapter<OwnerAddressBookBean>
    /**
     * Filled once in setContent from the launching intent and sent unchanged with every request.
     */
    private var orgId = ""

    override fun isTitleShow(): Boolean = false

    override fun getTitleString(): String {
        return "搜索结果"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_address_book_search_result
    }

    override fun setContent() {
        // The launching intent is expected to carry an "orgId" string extra, since the value is
        // assigned to a non-null String.
        orgId = intent.getStringExtra("orgId")
        addressBookService = RetrofitManager.createService(AddressBookService::class.java)
        et_search_comm.hint = "搜索联系人姓名/房号"
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        adapter = OwnerContactsAdapter(mContext, search_result_rv)
        // The reload listener and the swipe refresh both go through mRefresh, so a retry restarts
        // from the first page.
        adapter.setReloadListener {
            mRefresh()
        }
        adapter.openLoadMore(20)
        // Load-more does not reset the page; it requests whatever page the adapter currently holds
        // in curPage.
        adapter.setOnLoadMoreListener {
            doSearch()
        }
        search_result_rv.adapter = adapter
        RefreshUtils.initSwipeRefresh(mContext, search_result_refresh_layout) {
            mRefresh()
        }
        et_search_comm.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search action starts a query. The keyword is stored and handed to the
                // adapter, and the page is reset so the new query begins at the adapter's first
                // page. Returning true consumes the action.
                keyWord = et_search_comm.text.toString()
                (adapter as OwnerContactsAdapter).setKey(keyWord)
                adapter.resetPage()
                doSearch()
                closeKeyboard()
                true
            } else {
                false
            }
        }
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // The cast assumes every adapter item is an OwnerAddressBookBean. A tap dials the
                // contact's mobile number and records the contact under the "owner_contacts" key
                // for recent contacts.
                val bean = adapter?.getItem(position) as OwnerAddressBookBean
                AddressBookUtils.makeCall(mContext, bean.mobileNum)
                RecentContactsUtils.saveContacts(mContext, bean, "owner_contacts")
            }
        })
        tv_cancel.setOnClickListener {
            finish()
        }
    }

    private fun mRefresh() {
        // Inside the delayed callback, the page is reset and the list is scrolled to the top
        // before fetching, so the refreshed first page is shown from its start.
        RefreshUtils.refreshDelay(mContext, search_result_refresh_layout) {
            adapter.resetPage()
            search_result_rv.scrollToPosition(0)
            doSearch()
        }
    }

    private fun doSearch() {
        // Each call opens its own progress dialog, which the callback captures and closes in
        // onEnd.
        val progressDialog = DialogManager.showProgressDialog(mContext, "正在搜索,请稍后")
        val param = HashMap<String, String>()
        // The page fields come from the adapter's current page, then keyWord and orgId are added
        // to the same map.
        NetManager.addPageParams(param, adapter.curPage)
        param["keyWord"] = keyWord
        param["orgId"] = orgId
        val call = addressBookService.getOwnerContacts(param)
        advanceEnqueue(call, object : SimpleRetrofitCallback<SimplePagedListResp<OwnerAddressBookBean>>() {
            override fun onSuccess(call: Call<SimplePagedListResp<OwnerAddressBookBean>>?, response: SimplePagedListResp<OwnerAddressBookBean>?) {
                val data = response!!.data
                if (data != null) {
                    val pageResult = response.data.pageResult
                    // The adapter receives both the rows and pageResult; if resultList is empty,
                    // the empty view is swapped in after setData.
                    adapter.setData(response.data.resultList, pageResult)
                    RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
                    if (response.data.resultList.isEmpty()) {
                        adapter.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
                    }
                } else {
                    // A response with no data body is treated the same as zero results.
                    adapter.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
                    RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
                }
            }

            override fun onError(call: Call<SimplePagedListResp<OwnerAddressBookBean>>?, code: String?, msg: String?) {
                CustomToast.makeNetErrorToast(mContext, msg)
                adapter.setErrorLoadView()
                // The success and error paths both stop the refresh layout, so the spinner does
                // not stay on after either outcome.
                RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
            }

            override fun onEnd(call: Call<SimplePagedListResp<OwnerAddressBookBean>>?) {
                // Dismisses the dialog opened by this same doSearch call.
                DialogManager.dismiss(progressDialog)
            }
        })
    }
}
