/*
 * Builds the internal contacts page. It hides the organisation levels above the user's own
 * according to the user type, lists recent internal contacts from RecentContactsUtils, and passes
 * the search and level taps to an InternalContactsView host. The host must call
 * setInternalContactsView before any tap, because the click listeners read that lateinit field.
 * Tapping a recent contact saves it again, dials its number, then reloads the list. onResume also
 * reloads the list, but only once setContent has created the adapter.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.addressbook.adapter.InternalContactsAdapter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import kotlinx.android.synthetic.main.fragment_address_book_contacts_list.*

/**
 * Internal contacts entry page: platform, company and project levels (by the user's type), a
 * search bar and the internal contacts called last.
 */
class InternalContactsFragment : BaseFragment() {

    private lateinit var adapter: InternalContactsAdapter
    private lateinit var internalContactsView: InternalContactsView

    override fun getLayoutResId(): Int = R.layout.fragment_address_book_contacts_list

    fun setInternalContactsView(internalContactsView: InternalContactsView) {
        this.internalContactsView = internalContactsView
    }

    override fun setContent() {
        layout_head_per.visibility = View.VISIBLE
        tx_link_people_per.visibility = View.GONE
        view_line_face_per.visibility = View.GONE
        // Type 101 hides the platform and company rows and puts the org name on the project row.
        // Type 102 hides only the platform row and puts the org name on the company row. Any other
        // type keeps all three levels as laid out.
        when (LMManagerSharePref.getUserType().toInt()) {
            101 -> {
                platform_layout.visibility = View.GONE
                line1.visibility = View.GONE
                company_layout.visibility = View.GONE
                line2.visibility = View.GONE
                project_name.text = LMManagerSharePref.getOrgName()
            }
            102 -> {
                platform_layout.visibility = View.GONE
                line1.visibility = View.GONE
                company_name.text = LMManagerSharePref.getOrgName()
            }
        }
        recent_contacts_rv.layoutManager = LinearLayoutManager(mContext)
        adapter = InternalContactsAdapter()
        recent_contacts_rv.adapter = adapter
        recent_contacts_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(quickAdapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                val contactsBean = quickAdapter?.getItem(position) as ContactsBean
                // Saving before the reload at the end lets the refreshed list include this
                // contact.
                RecentContactsUtils.saveContacts(mContext, contactsBean, RecentContactsUtils.INTERNALCONTACTS)
                AddressBookUtils.makeCall(mContext, contactsBean.mobileNum)
                loadRecentContacts()
            }
        })
        // Each listener reads internalContactsView only when tapped, so the host must have set it
        // by then.
        ll_search_btn.setOnClickListener { internalContactsView.internalToSearch() }
        platform_layout.setOnClickListener { internalContactsView.internalToPlatform() }
        company_layout.setOnClickListener { internalContactsView.internalToCompany() }
        project_layout.setOnClickListener { internalContactsView.internalToProject() }
        loadRecentContacts()
    }

    // Reads the stored array of internal recent contacts into the adapter. An empty result hides
    // the list, its divider and its title together, so no empty heading is left showing.
    fun loadRecentContacts() {
        val recent = RecentContactsUtils.getContacts(mContext, RecentContactsUtils.INTERNALCONTACTS, Array<ContactsBean>::class.java)
        adapter.setNewData(recent)
        val visibility = if (recent.isEmpty()) View.GONE else View.VISIBLE
        recent_contacts_rv.visibility = visibility
        ab_line.visibility = visibility
        ab_recent_title.visibility = visibility
    }

    override fun onResume() {
        super.onResume()
        // If onResume runs before setContent has created the adapter, reading it would throw, so
        // the reload waits until it exists.
        if (::adapter.isInitialized) {
            loadRecentContacts()
        }
    }

    // The host page implements this to open the search, platform, company or project screen for
    // the matching tap.
    interface InternalContactsView {
        fun internalToSearch()
        fun internalToPlatform()
        fun internalToCompany()
        fun internalToProject()
    }
}
