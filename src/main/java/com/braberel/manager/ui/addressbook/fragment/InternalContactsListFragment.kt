/*
 * Shows a searchable list of internal contacts and places a call when one is tapped. Setup asks
 * the host activity for contacts, and fillData stores what comes back as the unfiltered list. Each
 * keyword change runs search, which filters that list into dealList. dealData marks which row
 * starts a new organization group before the adapter receives the list. The empty view is shown
 * when the source or the filtered result is empty.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.addressbook.AddressBookListActivity
import com.braberel.manager.ui.addressbook.adapter.InternalContactsAdapter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.EmptyViewHelper
import yutiantian.normal.widget.EditTextWithClear

class InternalContactsListFragment: BaseFragment() {
    /**
     * Unfiltered source for search, kept as a separate copy so filtering never shrinks it.
     */
    private var mlist = arrayListOf<ContactsBean>()
    /**
     * The list last handed to the adapter; it is rebuilt as a new list on each dealData call.
     */
    private var dealList = arrayListOf<ContactsBean>()
    private var keyWord = ""
    private lateinit var adapter: InternalContactsAdapter
    private lateinit var internalContactsView: InternalContactsView
    private var isShowTitle = false
    private var hasFirstTitle = false
    private lateinit var emptyView : View
    private var orgId = ""

    interface InternalContactsView {
        fun getContacts(params: HashMap<String, String>)
        fun closeKeyboard()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_contacts_list
    }

    /**
     * Is called on an existing instance but returns a new fragment whose arguments are read back
     * in onCreateView under the same keys.
     */
    fun newInstance(isShowTitle: Boolean, orgId: String, hasFirstTitle: Boolean): InternalContactsListFragment {
        val fragment = InternalContactsListFragment()
        val args = Bundle()
        args.putBoolean("showTitle",isShowTitle)
        args.putBoolean("hasFirstTitle",hasFirstTitle)
        args. putString("orgId", orgId)
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isShowTitle = arguments!!.getBoolean("showTitle")
        hasFirstTitle = arguments!!.getBoolean("hasFirstTitle")
        // The "orgId" argument must be present, or the non-null assertion throws.
        orgId = arguments!!.getString("orgId")!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setContent() {
        // The host must be an AddressBookListActivity, or this cast throws; all later callbacks go
        // through it.
        internalContactsView = activity as AddressBookListActivity
        requireView().findViewById<RecyclerView>(R.id.contacts_rv).layoutManager = LinearLayoutManager(mContext)
        adapter = InternalContactsAdapter()
        emptyView = EmptyViewHelper.createEmptyView(mContext, requireView().findViewById<RecyclerView>(R.id.contacts_rv), R.drawable.search_result_icon, "暂无数据")
        // Starts hidden so the placeholder does not flash before contacts arrive; showEmpty
        // reveals it.
        emptyView.visibility = View.INVISIBLE
        adapter.emptyView = emptyView
        adapter.showTitle(isShowTitle)
        adapter.hasFirstTitle(hasFirstTitle)
        adapter.setOrgId(orgId)
        requireView().findViewById<RecyclerView>(R.id.contacts_rv).adapter = adapter
        // Requests the contact data using the map from fillMap.
        internalContactsView.getContacts(fillMap())
        requireView().findViewById<RecyclerView>(R.id.contacts_rv).addOnItemTouchListener(object : OnItemClickListener(){
            override fun SimpleOnItemClick(quickAdapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // Dials the tapped contact's mobile number, then records the contact under the
                // "internal_contacts" key.
                val mobile = quickAdapter?.getItem(position) as ContactsBean
                AddressBookUtils.makeCall(mContext, mobile.mobileNum)
                RecentContactsUtils.saveContacts(mContext, mobile, "internal_contacts")
            }

        })

        // The cancel button is visible only while the search box has focus.
        requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            }
        }
        // The IME search key filters like typing does, but also closes the keyboard and consumes
        // the event. Other actions are left to the default handling.
        requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyWord = requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).text.toString()
                adapter.setKey(keyWord)
                search()
                internalContactsView.closeKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).addTextChangedListener (object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Filters on every edit, so results update while typing.
            override fun afterTextChanged(s: Editable) {
                keyWord = requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).text.toString()
                adapter.setKey(keyWord)
                search()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            keyWord = ""
            // Clearing the text also fires afterTextChanged, which already searches with an empty
            // keyword, so the later search call repeats that full-list refresh.
            requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).setText("")
            internalContactsView.closeKeyboard()
            requireView().findViewById<EditTextWithClear>(R.id.et_search_comm).clearFocus()
            search()
        }
    }

    fun fillData(data: List<ContactsBean>?) {
        if (data != null) {
            dealData(data)
        }
        // Copies the data so later filtering works on a list this fragment owns; null becomes an
        // empty list.
        mlist = if (data != null) ArrayList(data) else arrayListOf()
        adapter.setNewData(dealList)
        if(mlist.isEmpty()) {
            showEmpty()
        }
    }

    // Shows the organization title only on the first contact of each run of the same organization.
    private fun dealData(data: List<ContactsBean>) {
        var mTitle = ""
        dealList = arrayListOf()
        for(bean in data) {
            if(mTitle != bean.orgName) {
                bean.setShowTitle(true)
                mTitle = bean.orgName
            } else {
                bean.setShowTitle(false)
            }
            dealList.add(bean)
        }
    }

    fun loadError() {
        // Clears the source so later searches only show the empty view.
        mlist = arrayListOf()
        showEmpty()
    }

    fun showEmpty() {
        if(!emptyView.isShown) {
            emptyView.visibility = View.VISIBLE
        }
    }

    fun search() {
        // With no source data, nothing can match, so the adapter is left as is.
        if(mlist.isEmpty()) {
            showEmpty()
            return
        }
        var tempList = arrayListOf<ContactsBean>()
        if(!TextUtils.isEmpty(keyWord) && mlist.isNotEmpty()) {
            for (item in mlist) {
                // Case-insensitive substring match on userName. For example, the keyword "ann"
                // matches "Joanna".
                if (item.userName.toLowerCase().indexOf(keyWord.toLowerCase()) != -1) {
                    tempList.add(item)
                }
            }
        } else {
            // An empty keyword restores the full source list.
            tempList = mlist
        }
        // Recomputes group titles for the filtered list, so a group whose first member was
        // filtered out still gets a title on its first remaining row.
        dealData(tempList)
        adapter.setNewData(dealList)
        if(dealList.isEmpty()) {
            showEmpty()
        }
    }

    private fun fillMap(): HashMap<String, String> {
        // The request map holds a single entry, "mailType" set to "0".
        val map = HashMap<String, String>()
        map["mailType"] = "0"
        return map
    }
}
