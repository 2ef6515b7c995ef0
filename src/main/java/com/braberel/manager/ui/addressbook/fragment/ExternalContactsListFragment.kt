/*
 * Shows a searchable list of external contacts grouped under organisation headers, with the data
 * loaded by the hosting activity. setContent sets up the RecyclerView and adapter, then asks the
 * activity, through ExternalContactsView, to fetch contacts; the activity answers by calling
 * fillData or loadError. fillData keeps the full list in mlist. search filters mlist by keyWord,
 * and dealData marks a header on the first bean of each run of equal orgName. Tapping a row dials
 * the contact and records it as a recent contact.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.addressbook.AddressBookListActivity
import com.braberel.manager.ui.addressbook.adapter.ExternalContactsAdapter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.EmptyViewHelper
import kotlinx.android.synthetic.main.fragment_contacts_list.view.*
import yutiantian.normal.widget.EditTextWithClear

class ExternalContactsListFragment : BaseFragment() {
    private var isShowTitle = false
    /**
     * The hosting activity, assigned in setContent; getContacts and closeKeyboard can only be
     * reached after that.
     */
    private lateinit var eternalContactsView: ExternalContactsView
    /**
     * Unfiltered list from the latest fillData; search always filters from here and shows the
     * empty view while it is empty.
     */
    private var mlist: ArrayList<ContactsBean> = ArrayList()
    private lateinit var adapter: ExternalContactsAdapter
    private var hasFirstTitle = false//一级列表是否展示部门标题
    private lateinit var emptyView: View
    /**
     * The list currently handed to the adapter, rebuilt from scratch by every dealData call.
     */
    private var dealList: ArrayList<ContactsBean> = ArrayList()
    private var keyWord = ""
    private var orgId = ""


    override fun getLayoutResId(): Int = R.layout.fragment_contacts_list

    /**
     * Builds a new fragment rather than configuring this one; these bundle keys are the ones
     * onCreateView reads back.
     */
    fun newInstance(isShowTitle: Boolean, orgId: String, hasFirstTitle: Boolean): ExternalContactsListFragment {
        val fragment: ExternalContactsListFragment = ExternalContactsListFragment()
        val bundle = Bundle()
        bundle.putBoolean("showTitle", isShowTitle)
        bundle.putBoolean("hasFirstTitle", hasFirstTitle)
        bundle.putString("orgId", orgId)
        fragment.arguments = bundle
        return fragment
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment was created without arguments; requireNotNull below also throws
        // when orgId is missing.
        isShowTitle = arguments!!.getBoolean("showTitle")
        hasFirstTitle = arguments!!.getBoolean("hasFirstTitle")
        orgId = requireNotNull(
                arguments!!.getString("orgId")
        )
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun setContent() {
        // Any activity that is not an AddressBookListActivity fails the cast with a
        // ClassCastException.
        eternalContactsView = if (activity == null) {
            throw NullPointerException("null cannot be cast to non-null type com.braberel.manager.ui.addressbook.AddressBookListActivity")
        } else {
            activity as AddressBookListActivity
        }

        requireView().contacts_rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ExternalContactsAdapter()
        emptyView = EmptyViewHelper.createEmptyView(mContext, requireView().contacts_rv, R.drawable.search_result_icon, "暂无数据")
        // Hidden until showEmpty runs, so the placeholder does not appear while the first load is
        // still pending.
        emptyView.visibility = View.INVISIBLE
        adapter.emptyView = emptyView
        adapter.showTitle(isShowTitle)
        adapter.hasFirstTitle(hasFirstTitle)
        adapter.setOrgId(orgId)
        requireView().contacts_rv.adapter = adapter

        // Only sends the request; the rows arrive later through fillData, or loadError on failure.
        eternalContactsView.getContacts(fillMap())
        requireView().contacts_rv.addOnItemTouchListener(object : OnItemClickListener() {
            public override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, position: Int) {
                val bean = (adapter?.getItem(position) ?: run {
                    throw NullPointerException("null cannot be cast to non-null type com.braberel.manager.ui.addressbook.bean.ContactsBean")
                }) as ContactsBean
                AddressBookUtils.makeCall(mContext, bean.mobileNum)
                RecentContactsUtils.saveContacts(mContext, bean, "external_contacts")
            }

        })
        requireView().et_search_comm.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().tv_cancel.visibility = View.VISIBLE
            } else {
                requireView().tv_cancel.visibility = View.GONE
            }
        }
        requireView().et_search_comm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 3) { //点击回车键触发搜索事件
                keyWord = requireView().et_search_comm.text.toString()
                adapter.setKey(keyWord)
                search()
                eternalContactsView.closeKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

        requireView().et_search_comm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Filters on every edit, so the search key mainly closes the keyboard.
            override fun afterTextChanged(s: Editable) {
                keyWord = requireView().et_search_comm.text.toString()
                adapter.setKey(keyWord)
                search()
            }
        })
        requireView().tv_cancel.setOnClickListener {
            keyWord = ""
            // Clearing the text fires afterTextChanged, which searches with an empty key before
            // the explicit search below runs.
            requireView().et_search_comm.setText("")
            eternalContactsView.closeKeyboard()
            requireView().et_search_comm.clearFocus()// 失去焦点隐藏取消按钮

            search()
        }
    }

    fun fillData(data: List<ContactsBean>) {
        dealData(data)
        // Keeps the caller's list by reference; a List that is not an ArrayList fails this cast.
        mlist = data as ArrayList<ContactsBean>
        adapter.setNewData(dealList)
        if (data.size == 0) {
            showEmpty()
        }
    }

    //修改标题样式
    private fun dealData(data: List<ContactsBean>) {
        var mTitle = ""
        dealList = ArrayList()
        // Headers depend on input order: orgNames A, A, B, A give showTitle true, false, true,
        // true. The flags are written onto the shared beans themselves.
        for (i in data) {
            if (mTitle != i.orgName) {
                //不同的标题
                i.showTitle = true
                mTitle = i.orgName
            } else {
                //相同的标题
                i.showTitle = false
            }
            dealList.add(i)
        }
    }

    fun loadError() {
        showEmpty()
    }

    fun search() {
        if (mlist.isEmpty()) {
            showEmpty()
            return
        }
        var tempList: ArrayList<ContactsBean> = ArrayList()
        if (!TextUtils.isEmpty(keyWord)) {
            var j = 0
            for (i in mlist) {
                val nameTemp = i.userName.toLowerCase()

                // Case-insensitive substring match on userName, so key "li" matches both "Li Wei"
                // and "Ali". j follows the loop index, so mlist[j] is the current bean i.
                if (nameTemp.indexOf(keyWord.toLowerCase()) != -1) {
                    tempList.add(mlist[j])
                }
                j++
            }
        } else {
            // An empty key shows every contact, and the header flags are recomputed over the full
            // list.
            tempList = mlist
        }
        dealData(tempList)
        adapter.setNewData(dealList)
        if (dealList.size == 0) {
            showEmpty()
        }
    }

    private fun fillMap(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // The only request parameter, sent on the first load and on every mRefresh.
        params["mailType"] = "1"
        return params
    }

    fun showEmpty() {

        // Only ever reveals the empty view; nothing in this class hides it again once it is
        // visible.
        if (!emptyView.isShown) {
            emptyView.visibility = View.VISIBLE
        }
    }

    fun mRefresh() {
        // Repeats the first request; the new rows come back through fillData.
        eternalContactsView.getContacts(fillMap())
    }

    /**
     * Implemented by the hosting activity, which does the network load and the keyboard handling
     * for this fragment.
     */
    interface ExternalContactsView {
        fun getContacts(params: HashMap<String, String>)
        fun closeKeyboard()
    }


}
