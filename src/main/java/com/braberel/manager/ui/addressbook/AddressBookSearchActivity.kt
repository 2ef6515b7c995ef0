/*
 * Searches contacts of one mail type by user name, shows the results as a paged list, and places a
 * call when a result is tapped. setContent reads the mail type from the launching intent, picks
 * the list adapter, and wires up load-more, pull-to-refresh and the keyboard search action. All
 * three triggers go through doSearch. doSearch sends the adapter's current page, the mail type and
 * keyWord to searchMailList, then passes the results, with group headers marked by dealData, to
 * the adapter. keyWord changes only on the search action, so refresh and load-more repeat the last
 * submitted text.
 */
package com.braberel.manager.ui.addressbook

import android.text.TextUtils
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
import com.braberel.manager.ui.addressbook.adapter.ContactsSearchWithHeadAdapter
import com.braberel.manager.ui.addressbook.adapter.ContactsSearchWithNoHeadAdapter
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.NetManager
import com.braberel.manager.uitls.RefreshUtils

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_address_book_search_result.*

import retrofit2.Call

class AddressBookSearchActivity : BaseTitleLoadViewActivity() {
    /**
     * Compared as an enum string when choosing the adapter, but as the literals "0" and "1" when
     * choosing where a tapped contact is saved.
     */
    private lateinit var mailType: String
    /**
     * Starts empty, so a refresh or load-more before any submitted search sends an empty userName.
     */
    private var keyWord = ""
    lateinit var addressBookService: AddressBookService
    private lateinit var adapter: BaseQuickLoadMoreAdapter<ContactsBean>
    override fun getLayoutResId(): Int {
        return R.layout.activity_address_book_search_result
    }

    override fun getTitleString(): String {
        return "搜索结果"
    }

    override fun isTitleShow(): Boolean {
        return false
    }

    override fun setContent() {
        mailType = intent.getStringExtra("mailType")
        addressBookService = RetrofitManager.createService(AddressBookService::class.java)
        search_result_rv.layoutManager = LinearLayoutManager(mContext)
        // Only EXTERNAL gets the adapter without organization headers; INTERNAL and any other
        // type, including an empty one, get the header adapter.
        if (!CommonUtils.isEmpty(mailType)) {
            adapter = if (mailType == AddressParameter.TypeOfContacts.INTERNAL.toString())
                ContactsSearchWithHeadAdapter(mContext, search_result_rv)
            else if (mailType == AddressParameter.TypeOfContacts.EXTERNAL.toString())
                ContactsSearchWithNoHeadAdapter(mContext, search_result_rv)
            else
                ContactsSearchWithHeadAdapter(mContext, search_result_rv)
        } else {
            adapter = ContactsSearchWithHeadAdapter(mContext, search_result_rv)
        }
        adapter.setReloadListener { mRefresh() }
        // Load-more calls doSearch, which reads adapter.curPage, so the adapter's page counter
        // decides which page is requested.
        adapter.openLoadMore(20)
        adapter.setOnLoadMoreListener { doSearch() }
        search_result_rv.adapter = adapter
        RefreshUtils.initSwipeRefresh(mContext, search_result_refresh_layout, { mRefresh() })
        // On the search action, the text is copied both into keyWord (used for the request) and
        // into the adapter's key. Returning true consumes the action, while any other action
        // returns false and keeps its default handling.
        et_search_comm.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = et_search_comm.text.toString()
                // adapter is a mutable property, so Kotlin will not smart-cast it inside when, and
                // each branch casts explicitly.
                when (adapter) {
                    is ContactsSearchWithHeadAdapter -> (adapter as ContactsSearchWithHeadAdapter).key = keyWord
                    is ContactsSearchWithNoHeadAdapter -> (adapter as ContactsSearchWithNoHeadAdapter).key = keyWord
                }
                // Resetting the page before searching makes a new keyword start from the first
                // page instead of continuing the previous search's page count.
                adapter.resetPage()
                doSearch()
                closeKeyboard()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        search_result_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // The as cast throws if the clicked position yields no item.
                val bean = adapter?.getItem(position) as ContactsBean
                AddressBookUtils.makeCall(mContext, bean.mobileNum)
                // "0" saves to internal_contacts and "1" to external_contacts; any other mailType
                // value saves to owner_contacts.
                if (mailType == "0") {
                    RecentContactsUtils.saveContacts(mContext, bean, "internal_contacts")
                } else if (mailType == "1") {
                    RecentContactsUtils.saveContacts(mContext, bean, "external_contacts")
                } else {
                    RecentContactsUtils.saveContacts(mContext, bean, "owner_contacts")
                }
            }
        })
        tv_cancel.setOnClickListener { finish() }
    }

    /**
     * Shared by swipe-to-refresh and the adapter's reload listener. Once the refresh delay passes,
     * it restarts paging at the top of the list with the current keyWord.
     */
    private fun mRefresh() {
        RefreshUtils.refreshDelay(mContext, search_result_refresh_layout) {
            adapter.resetPage()
            search_result_rv.scrollToPosition(0)
            doSearch()
        }
    }

    private fun doSearch() {
        val dialog = DialogManager.showProgressDialog(mContext, "正在搜索,请稍后")
        val map = HashMap<String, String>()
        // The page parameters come from the adapter, which resetPage rewinds and loading more
        // pages advances.
        NetManager.addPageParams(map, adapter.curPage)
        // When mailType is empty, no request is sent.
        if (!TextUtils.isEmpty(mailType)) {
            map["mailType"] = mailType
            map["userName"] = keyWord
            advanceEnqueue(addressBookService.searchMailList(map), object : SimpleRetrofitCallback<SimplePagedListResp<ContactsBean>>() {
                override fun onSuccess(call: Call<SimplePagedListResp<ContactsBean>>?, resp: SimplePagedListResp<ContactsBean>?) {
                    // A null response body throws here, while a response whose data is null shows
                    // the empty view.
                    if (resp!!.data != null) {
                        val pageInfoBean = resp.data.pageResult
                        // The raw resultList is marked by dealData first, and the page info is
                        // handed over with it.
                        adapter.setData(dealData(resp.data.resultList), pageInfoBean)
                        RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
                        // This check runs after setData, so an empty page still replaces the list
                        // content and then shows the empty view.
                        if (resp.data.resultList.isEmpty()) {
                            adapter.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
                        }
                    } else {
                        adapter.setEmptyLoadView("暂无搜索结果", R.drawable.search_result_icon)
                        RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
                    }
                }

                // On failure, a toast is shown, the adapter's error view (which offers reload
                // through mRefresh) is displayed, and the refresh spinner is stopped.
                override fun onError(call: Call<SimplePagedListResp<ContactsBean>>?, errorCode: String?, msg: String?) {
                    CustomToast.makeNetErrorToast(mContext, msg)
                    adapter.setErrorLoadView()
                    RefreshUtils.refreshComplete(mContext, search_result_refresh_layout)
                }

                override fun onEnd(call: Call<SimplePagedListResp<ContactsBean>>?) {
                    // Dismisses the progress dialog opened at the start of doSearch.
                    DialogManager.dismiss(dialog)
                }
            })
        }
    }

    // Shows an organization header on the first contact of each organization group
    private fun dealData(data: List<ContactsBean>): List<ContactsBean> {
        // mTitle resets on every call, so each page is marked on its own: the first item of a new
        // page gets a header even if it belongs to the same organization as the previous page's
        // last item. For example, orgNames A, A, B, A give showTitle true, false, true, true,
        // which means a group's header is shown only if the server returns its members next to
        // each other. The beans are changed in place, and the same objects are returned.
        var mTitle = ""
        val dealList = ArrayList<ContactsBean>()
        for (bean in data) {
            if (mTitle != bean.orgName) {
                bean.showTitle = true
                mTitle = bean.orgName
            } else {
                bean.showTitle = false
            }
            dealList.add(bean)
        }
        return dealList
    }
}
