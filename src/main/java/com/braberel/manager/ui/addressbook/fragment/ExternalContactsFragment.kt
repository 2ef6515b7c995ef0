/*
 * Shows the external-contacts home: entry rows for platform, company and project, a search button,
 * and a list of recently called contacts. The "isChangeFace" argument picks between two layouts.
 * In one, a tappable title shows and hides the entry header and there is no search button. In the
 * other, the header is fixed and the search button shows. The stored user type decides which entry
 * rows show. Recent contacts are stored through RecentContactsUtils under the "external_contacts"
 * key. They are reloaded in onResume and after each tap, and a tap also saves the contact and
 * places a call. Every navigation click goes to the ExternalContactsView, which must be set
 * through setExternalContactsView before any such click.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.addressbook.adapter.ExternalContactsAdapter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.utils.AddressBookUtils
import com.braberel.manager.ui.addressbook.utils.RecentContactsUtils
import com.braberel.manager.uitls.Utils

import kotlinx.android.synthetic.main.fragment_address_book_contacts_list.*

class ExternalContactsFragment : BaseFragment() {

    // Replaced from storage on every loadRecentContacts call.
    private lateinit var recentContactsList: List<ContactsBean>

    // loadRecentContacts uses this, so it must only run after setContent has assigned it.
    private lateinit var adapter: ExternalContactsAdapter

    private var isChangeFace = false

    // Starts false, so the first tap on the title shows the header.
    private var isShowPer=false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_address_book_contacts_list
    }

    override fun setContent() {
        val arguments2 = arguments
        // Missing arguments, or a missing key, count as false.
        isChangeFace = arguments2?.getBoolean("isChangeFace", false) ?: false
        if (isChangeFace) {
            layout_head_per.gone()
            tx_link_people_per.visible()
            ll_search_btn.gone()

            // The params are copied from the current ones so width and height stay the same; only
            // the margins are replaced. Here the top margin is 0, and in the other branch it is
            // 8dp converted to pixels.
            val layoutParams = LinearLayout.LayoutParams(layout_head_per.layoutParams)
            layoutParams.setMargins(0, 0, 0, 0)
            layout_head_per.layoutParams = layoutParams
            view_line_face_per.visible()
            tx_link_people_per.setOnClickListener {
                // The first tap sets true, which shows the header with arrow_down; the second tap
                // hides it again with arrow_up.
                isShowPer=!isShowPer
                if (isShowPer) {
                    layout_head_per.visible()
                    tx_link_people_per.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)
                } else {
                    layout_head_per.gone()
                    tx_link_people_per.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0)
                }
            }
        } else {
            layout_head_per.visible()
            tx_link_people_per.gone()
            ll_search_btn.visible()
            view_line_face_per.gone()

            val layoutParams = LinearLayout.LayoutParams(layout_head_per.layoutParams)
            layoutParams.setMargins(0, Utils.dpToPx(mContext, 8F), 0, 0)
            layout_head_per.layoutParams = layoutParams
        }

        val userType = LMManagerSharePref.getUserType().toInt()

        // The entries shown depend on the level of the logged-in user
        when (userType) {
            // With 100, both the platform and company rows show. A value other than 100, 101 or
            // 102 matches no branch and leaves the layout's own visibility unchanged.
            100 -> {
                platform_layout.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE

                company_layout.visibility = View.VISIBLE
                line2.visibility = View.VISIBLE
            }
            101 -> {
                platform_layout.visibility = View.GONE
                line1.visibility = View.GONE

                company_layout.visibility = View.GONE
                line2.visibility = View.GONE

                // INVISIBLE keeps the first icon's space while the second icon is shown instead.
                project_icon.visibility = View.INVISIBLE
                project_icon2.visibility = View.VISIBLE
                project_name.text = LMManagerSharePref.getOrgName()
            }
            102 -> {
                platform_layout.visibility = View.GONE
                line1.visibility = View.GONE

                company_layout.visibility = View.VISIBLE
                line2.visibility = View.VISIBLE
                // Under 102, the company row shows the stored org name and the platform row is
                // hidden.
                company_name.text = LMManagerSharePref.getOrgName()
            }
        }

        recent_contacts_rv.layoutManager = LinearLayoutManager(mContext)
        adapter = ExternalContactsAdapter()
        recent_contacts_rv.adapter = adapter
        loadRecentContacts()

        recent_contacts_rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(quickAdapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // A tap first records the contact under "external_contacts", then calls its mobile
                // number, then reloads so the tapped contact appears in the recent list.
                val contactsBean = quickAdapter?.getItem(position) as ContactsBean
                RecentContactsUtils.saveContacts(mContext, contactsBean, "external_contacts")
                AddressBookUtils.makeCall(mContext, contactsBean.mobileNum)
                loadRecentContacts()
            }
        })

        ll_search_btn.setOnClickListener {
            // All four entry clicks go through externalContactsView; if it was never set, the
            // lateinit access throws.
            externalContactsView.externalToSearch()
        }

        platform_layout.setOnClickListener {
            externalContactsView.externalToPlatform()
        }

        company_layout.setOnClickListener {
            externalContactsView.externalToCompany()
        }

        project_layout.setOnClickListener {
            externalContactsView.externalToProject()
        }
    }

    fun loadRecentContacts() {
        recentContactsList = RecentContactsUtils.getContacts<ContactsBean>(mContext, "external_contacts", Array<ContactsBean>::class.java)

        // An empty list hides the recycler view, the divider and the title together, so no empty
        // section is left behind.
        if(!recentContactsList.isEmpty()) {
            adapter.setNewData(recentContactsList)
            recent_contacts_rv.visibility = View.VISIBLE
            ab_line.visibility = View.VISIBLE
            ab_recent_title.visibility = View.VISIBLE
        } else {
            recent_contacts_rv.visibility = View.GONE
            ab_line.visibility = View.GONE
            ab_recent_title.visibility = View.GONE
        }


        // Scrolls back to the top after every reload, including those from taps and onResume.
        ab_nestedScrollView.smoothScrollTo(0, 0)
    }

    override fun onResume() {
        super.onResume()

        // Reloads on resume so that contacts saved under the same key while this fragment was away
        // show up.
        loadRecentContacts()
    }


    // The host implements this to handle navigation for search and for each of the three entry
    // rows.
    interface ExternalContactsView {
        fun externalToSearch()
        fun externalToPlatform()
        fun externalToCompany()
        fun externalToProject()
    }

    private lateinit var externalContactsView: ExternalContactsView

    // Must be called before the user can tap search or an entry row.
    fun setExternalContactsView(externalContactsView: ExternalContactsView) {
        this.externalContactsView = externalContactsView
    }

}
