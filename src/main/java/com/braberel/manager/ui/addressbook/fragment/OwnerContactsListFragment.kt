/*
 * Shows the owner address book: a paged contact list that a host fills in, and a list of recently
 * called contacts read from local storage. The host passes itself in through setOwnerContactsView
 * and implements OwnerContactsView to open search and fetch pages. Pull-to-refresh, the reload
 * listener and reaching the bottom of the scroll view all ask the host for a page built by
 * fillMap. The host then returns the response through fillData or loadError. Tapping a contact in
 * either list places a call, saves that contact as recent and reloads the recent list.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.addressbook.adapter.OwnerContactsAdapter
import com.braberel.manager.ui.addressbook.adapter.OwnerRecentContactsAdapter
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.NetManager
import com.braberel.manager.uitls.RefreshUtils

/**
 * 业主通讯录
 */
class OwnerContactsListFragment : BaseFragment() {

    /**
     * Is lateinit, so setOwnerContactsView must be called before setContent runs, or the first use
     * throws.
     */
    private lateinit var ownerContactsView: OwnerContactsView
    /**
     * Set from each page result in fillData and read by the scroll listener, so more pages are
     * requested only while the last response reported more.
     */
    private var hasMore: Boolean = true
    private lateinit var ownerContactsAdapter: OwnerContactsAdapter
    private lateinit var ownerRecentContactsAdapter: OwnerRecentContactsAdapter
    private lateinit var recentContacts: List<OwnerAddressBookBean>

    override fun getLayoutResId(): Int {
        return R.layout.fragment_address_book_owner_list
    }

    /**
     * The host registers itself here to receive search and page-load requests.
     */
    fun setOwnerContactsView(ownerContactsView: OwnerContactsView) {
        this.ownerContactsView = ownerContactsView
    }

    override fun setContent() {
        view!!.findViewById<LinearLayout>(R.id.ll_search_btn).setOnClickListener {
            ownerContactsView.ownerContactsToSearch()
        }

        view!!.findViewById<RecyclerView>(R.id.owner_address_book_rv).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).isNestedScrollingEnabled = false
        // Is created before recentContactsLoad runs on the next line, because that method fills
        // this adapter.
        ownerRecentContactsAdapter = OwnerRecentContactsAdapter()
        view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).adapter = ownerRecentContactsAdapter
        recentContactsLoad()
        // Reload requests from this adapter go through refresh, which restarts paging from the
        // first page.
        ownerContactsAdapter = OwnerContactsAdapter(mContext, view!!.findViewById(R.id.owner_address_book_rv)).apply {
            setReloadListener { refresh() }
        }
        view!!.findViewById<RecyclerView>(R.id.owner_address_book_rv).adapter = ownerContactsAdapter
        RefreshUtils.initSwipeRefresh(mContext, view!!.findViewById(R.id.refresh_layout)) { refresh() }
        view!!.findViewById<RecyclerView>(R.id.owner_address_book_rv).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // The item is cast to OwnerAddressBookBean and dialled, then stored under the
                // "owner_contacts" key and the recent list is reloaded so it shows the new entry.
                adapter?.getItem(position).let { it as OwnerAddressBookBean }.also {
                    AddressBookUtils.makeCall(mContext, it.mobileNum)
                    RecentContactsUtils.saveContacts(mContext, it, "owner_contacts")
                    recentContactsLoad()
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // Same steps as the main list, so tapping a recent contact stores it again under
                // the same key.
                adapter?.getItem(position).let { it as OwnerAddressBookBean }.also {
                    AddressBookUtils.makeCall(mContext, it.mobileNum)
                    RecentContactsUtils.saveContacts(mContext, it, "owner_contacts")
                    recentContactsLoad()
                }
            }
        })
        view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            //1.scrollY是滚动到顶部的距离
            //2.v.getChildAt(0).getMeasuredHeight() 内容高度
            //3.v.getMeasuredHeight() 自身高度
            //4.是否继续滚动     用它来决定 还能不能继续调用上拉加载 更多的方法
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                if (hasMore) {
                    // The request uses whatever page the adapter currently holds in curPage.
                    ownerContactsView.getOwnerContacts(fillMap())
                }
            }

        })
    }

    private fun recentContactsLoad() {
        //加载最近联系人
        recentContacts = RecentContactsUtils.getContacts(mContext, "owner_contacts", Array<OwnerAddressBookBean>::class.java)
        // When nothing is stored, the title, the list and the divider are all hidden.
        if (!recentContacts.isEmpty()) {
            ownerRecentContactsAdapter.setNewData(recentContacts)
            view!!.findViewById<TextView>(R.id.recentContactsTv).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.recentContactsTv).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.ab_owber_recentContacts_rv).visibility = View.GONE
            view!!.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }

    override fun refresh() {
        // resetPage runs before fillMap so that the request carries the reset page number, and the
        // list scrolls back to the top.
        RefreshUtils.refreshDelay(mContext, view!!.findViewById(R.id.refresh_layout)) {
            ownerContactsAdapter.resetPage()
            view!!.findViewById<RecyclerView>(R.id.owner_address_book_rv).scrollToPosition(0)
            ownerContactsView.getOwnerContacts(fillMap())
        }
    }

    /**
     * Called by the host with a loaded page; it stores hasMore, hands the rows and page info to
     * the adapter and stops the refresh indicator.
     */
    fun fillData(data: PagedBean<OwnerAddressBookBean>) {
        val pageInfoBean = data.pageResult
        hasMore = pageInfoBean.isHasMore
        ownerContactsAdapter.setData(data.resultList, pageInfoBean)
        RefreshUtils.refreshComplete(mContext, view!!.findViewById(R.id.refresh_layout))
        // An empty page swaps in the placeholder view with the search icon.
        if (data.resultList.isEmpty()) {
            ownerContactsAdapter.setEmptyLoadView("暂无数据", R.drawable.search_result_icon)
        }
    }

    /**
     * Shows the adapter's error view and stops the refresh indicator so the user can retry.
     */
    fun loadError() {
        ownerContactsAdapter.setErrorLoadView()
        RefreshUtils.refreshComplete(mContext, view!!.findViewById(R.id.refresh_layout))
    }

    /**
     * The map holds only the paging parameters that NetManager adds for the adapter's current
     * page.
     */
    private fun fillMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        NetManager.addPageParams(map, ownerContactsAdapter.curPage)
        return map
    }

    /**
     * Implemented by the host, which opens search and runs the actual contact request.
     */
    interface OwnerContactsView {
        fun ownerContactsToSearch()
        fun getOwnerContacts(map: HashMap<String, String>)
    }
}
