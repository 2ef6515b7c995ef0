/*
 * Shows a paged list of owner contacts, with a locally stored list of recently called contacts
 * above it. The host supplies an OwnerContactsView, which fetches pages, and hands the results
 * back through fillData or loadError. setContent wires both lists. A pull-to-refresh, the
 * adapter's reload listener or reaching the scroll bottom asks the host for a page, using paging
 * parameters built by fillMap. Tapping a contact in either list places a call, records the contact
 * under the "owner_contacts" key and redraws the recent list. setOwnerContactsView must run before
 * setContent, because the listeners use the lateinit host.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.belvabex.retrofitmanager.bean.PagedBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.addressbook.adapter.OwnerContactsAdapter
import com.braberel.manager.ui.addressbook.adapter.OwnerRecentContactsAdapter
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.NetManager
import com.braberel.manager.uitls.RefreshUtils

import java.util.HashMap

class OwnerContactsFragment : BaseFragment() {

    /**
     * Until setOwnerContactsView assigns this, any search tap, scroll load or refresh throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ownerContactsView: OwnerContactsView
    fun setOwnerContactsView(ownerContactsView: OwnerContactsView) {
        this.ownerContactsView = ownerContactsView
    }

    private lateinit var ownerRecentContactsAdapter: OwnerRecentContactsAdapter

    /**
     * Each recentContactsLoad call replaces this list with the stored one.
     */
    private lateinit var recentContacts: List<com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean>

    private lateinit var ownerContactsAdapter: OwnerContactsAdapter

    override fun getLayoutResId(): Int = R.layout.fragment_address_book_owner_list

    /**
     * Set from the last page's isHasMore in fillData. It starts true, so the first
     * bottom-of-scroll can request a page.
     */
    private var hasMore = true

    override fun setContent() {
        requireView().findViewById<LinearLayout>(R.id.ll_search_btn).setOnClickListener { ownerContactsView.ownerContactsToSearch() }
        requireView().findViewById<RecyclerView>(R.id.owner_address_book_rv).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).layoutManager = LinearLayoutManager(mContext)
        // Lets the recent list scroll along with the enclosing NestedScrollView instead of
        // scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).isNestedScrollingEnabled=false
        ownerRecentContactsAdapter = OwnerRecentContactsAdapter()
        requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).adapter = ownerRecentContactsAdapter
        // Must follow the adapter assignment above, because recentContactsLoad writes into
        // ownerRecentContactsAdapter.
        recentContactsLoad()

        ownerContactsAdapter = OwnerContactsAdapter(mContext, requireView().findViewById(R.id.owner_address_book_rv))
        // The adapter's reload action runs the same path as a pull-to-refresh.
        ownerContactsAdapter.setReloadListener {
            refresh()
        }

        requireView().findViewById<RecyclerView>(R.id.owner_address_book_rv).adapter = ownerContactsAdapter

        RefreshUtils.initSwipeRefresh(mContext, requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)) {
            refresh()
        }
        requireView().findViewById<RecyclerView>(R.id.owner_address_book_rv).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                val item = adapter?.getItem(position) as com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean
                AddressBookUtils.makeCall(mContext,item.mobileNum)
                // Saves under the same key that recentContactsLoad reads, so the next line shows
                // the tapped contact at once.
                RecentContactsUtils.saveContacts(mContext,item,"owner_contacts")
                recentContactsLoad()

            }
        })
        requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                val item = adapter?.getItem(position) as com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean
                AddressBookUtils.makeCall(mContext,item.mobileNum)
                RecentContactsUtils.saveContacts(mContext,item,"owner_contacts")
                recentContactsLoad()

            }
        })
        // Load the next page once the scroll view reaches the bottom
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (v.getChildAt(0).measuredHeight - v.measuredHeight == scrollY) {
                // Example: with a child height of 2000 and a view height of 800, a request fires
                // only when scrollY is exactly 1200, and only while the last page reported more.
                if (hasMore) {
                    ownerContactsView.getOwnerContacts(fillMap())
                }
            }
        }
    }

    private fun recentContactsLoad() {
        // Reads the store written by saveContacts in both click handlers.
        recentContacts = RecentContactsUtils.getContacts(mContext,"owner_contacts",Array<com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean>::class.java)

        // The header, list and divider are shown or hidden together, so an empty store leaves no
        // empty section.
        if (!recentContacts.isEmpty()) {
            ownerRecentContactsAdapter.setNewData(recentContacts)
            requireView().findViewById<TextView>(R.id.recentContactsTv).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.recentContactsTv).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).visibility = View.GONE
            requireView().findViewById<View>(R.id.line).visibility = View.GONE
        }

    }

    override fun refresh() {
        RefreshUtils.refreshDelay(mContext, requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)) {
            // The page is reset before fillMap runs, so the request below asks for the first page
            // and the list is scrolled to its top.
            ownerContactsAdapter.resetPage()
            requireView().findViewById<RecyclerView>(R.id.owner_address_book_rv).scrollToPosition(0)
            ownerContactsView.getOwnerContacts(fillMap())
        }
    }


    fun fillData(data: PagedBean<com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean>) {
        // A response without pageResult throws a NullPointerException here, before any list or
        // spinner state changes.
        val pageInfoBean = data.pageResult!!
        hasMore = pageInfoBean.isHasMore()
        ownerContactsAdapter.setData(data.resultList, pageInfoBean)
        RefreshUtils.refreshComplete(mContext, requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout))
        // Checked after setData, so an empty page still stops the spinner and then swaps in the
        // empty-state message and icon.
        if (data.resultList.isEmpty()) {
            ownerContactsAdapter.setEmptyLoadView("暂无数据", R.drawable.search_result_icon)
        }
    }

    /**
     * Stops the refresh spinner as well, so a failed load does not leave it spinning.
     */
    fun loadError() {
        ownerContactsAdapter.setErrorLoadView()
        RefreshUtils.refreshComplete(mContext, requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout))
    }

    private fun fillMap(): Map<String,String>{
        val map = HashMap<String, String>()
        // Reads the adapter's current page at call time. After resetPage, this gives the first
        // page.
        NetManager.addPageParams(map, ownerContactsAdapter.curPage)
        return map
    }


    /**
     * Implemented by the host. The fragment's results arrive through its public fillData and
     * loadError methods.
     */
    interface OwnerContactsView {
        fun getOwnerContacts(params: Map<String,String>)
        fun ownerContactsToSearch()
    }
}
