/*
 * Shows an address book screen whose tabs depend on a permission response from the server.
 * setContent styles the title bar and tab strip from the isChangeFace argument, then
 * getAddressBookTab fetches the permissions and hands them to setTab, which builds one page per
 * allowed contact type and binds the pager to the tab layout. The search button reads the current
 * page's TypeOfContacts argument to choose a search screen, so it only acts once setTab has
 * installed an adapter. The remaining overrides are callbacks of the view interfaces declared in
 * the contact fragments, and each starts a list or search activity with fixed extras.
 */
package com.braberel.manager.ui.addressbook

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.flyco.tablayout.androidx.SlidingTabLayout
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.addressbook.adapter.FragmentAdapter
import com.braberel.manager.ui.addressbook.bean.AddressBookPermissionEntity
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.fragment.ExternalContactsFragment
import com.braberel.manager.ui.addressbook.fragment.InternalContactFragment
import com.braberel.manager.ui.addressbook.fragment.InternalContactsFragment
import com.braberel.manager.ui.addressbook.fragment.OwnerContactsFragment
import com.braberel.manager.ui.addressbook.fragment.ProjectContactFragment
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper
import com.wi.share.common.ui.utils.DisplayHelper
import kotlinx.android.synthetic.main.activity_address_book.*
import retrofit2.Call

class AddressBookMainFragment : BaseFragment(),
        ExternalContactsFragment.ExternalContactsView,
        InternalContactsFragment.InternalContactsView,
        OwnerContactsFragment.OwnerContactsView {

    override fun getLayoutResId(): Int = R.layout.activity_address_book
    override fun getOwnerContacts(params: Map<String, String>) {
    }

    /**
     * Search intents carry the contact type as a String in mailType, unlike the list intents
     * below, which put the Int constant in type; a receiving activity must read each one with the
     * matching getter.
     */
    override fun externalToSearch() {
        val intent = Intent()
        intent.putExtra("mailType", AddressParameter.TypeOfContacts.EXTERNAL.toString())
        intent.setClass(mContext, AddressBookSearchActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun internalToSearch() {
        val intent = Intent()
        intent.putExtra("mailType", AddressParameter.TypeOfContacts.INTERNAL.toString())
        intent.setClass(mContext, AddressBookSearchActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    /**
     * Owner search opens its own activity with no extras, so no contact type reaches it.
     */
    override fun ownerContactsToSearch() {
        val intent = Intent()
        intent.setClass(mContext, OwnerContactsSearchActivity::class.java)
        UIHelper.jump(mContext, intent)
    }


    /**
     * Platform-level lists go to AddressBookListActivity with an empty orgId and hasFirstTitle
     * set, while company and project lists go to FilterListActivity with showTitle; only the
     * external variants set showAdd.
     */
    override fun externalToPlatform() {
        val intent = Intent()
        intent.putExtra("title", "平台外部联系人")
        intent.putExtra("code", AddressParameter.UserType.platformType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.EXTERNAL)
        intent.putExtra("orgId", "")
        intent.putExtra("showAdd", true)
        intent.putExtra("hasFirstTitle", true)
        intent.setClass(mContext, AddressBookListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun externalToCompany() {
        val intent = Intent()
        intent.putExtra("title", "公司外部联系人")
        intent.putExtra("code", AddressParameter.UserType.companyType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.EXTERNAL)
        intent.putExtra("showTitle", true)
        intent.putExtra("showAdd", true)
        intent.setClass(mContext, FilterListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun externalToProject() {
        val intent = Intent()
        intent.putExtra("title", "项目外部联系人")
        intent.putExtra("code", AddressParameter.UserType.projectType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.EXTERNAL)
        intent.putExtra("showTitle", true)
        intent.putExtra("showAdd", true)
        intent.setClass(mContext, FilterListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    /**
     * Same extras as externalToPlatform except showAdd, which internal lists never set.
     */
    override fun internalToPlatform() {
        val intent = Intent()
        intent.putExtra("title", "平台内部联系人")
        intent.putExtra("code", AddressParameter.UserType.platformType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        intent.putExtra("orgId", "")
        intent.putExtra("hasFirstTitle", true)
        intent.setClass(mContext, AddressBookListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun internalToCompany() {
        val intent = Intent()
        intent.putExtra("title", "公司内部联系人")
        intent.putExtra("code", AddressParameter.UserType.companyType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        intent.putExtra("showTitle", true)
        intent.setClass(mContext, FilterListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun internalToProject() {
        val intent = Intent()
        intent.putExtra("title", "项目内部联系人")
        intent.putExtra("code", AddressParameter.UserType.projectType)
        intent.putExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        intent.putExtra("showTitle", true)
        intent.setClass(mContext, FilterListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    /**
     * Created on first use by getAddressBookTab, so every refresh reuses one service instance.
     */
    private val addressBookService by lazy { createAddressBookService() }
    /**
     * Set in setContent from the fragment arguments; it chooses between the two title and tab
     * styles and decides whether the search button is shown.
     */
    private var isChangeFace: Boolean = false


    override fun setContent() {
        // Pads the title bar by the status bar height so its content starts below the system
        // status bar.
        val statusH = DisplayHelper.getStatusBarHeight(activity)
        rl_title_main?.setPadding(0, statusH, 0, 0)
        val bundle = arguments
        // A missing argument bundle and a missing key both fall back to false, the plain style.
        isChangeFace = bundle?.getBoolean("isChangeFace", false) ?: false
        if (isChangeFace) {
            rl_title_main?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            tool_right_img_btn?.visible()
            tool_right_img_btn?.setOnClickListener {
                // The shown page's "TypeOfContacts" names its tab, whichever tabs setTab built.
                when ((view_pager?.adapter as? FragmentAdapter)?.getItem(view_pager.currentItem)?.arguments?.getInt("TypeOfContacts")) {
                    AddressParameter.TypeOfContacts.INTERNAL -> {//内部联系人
                        internalToSearch()
                    }
                    AddressParameter.TypeOfContacts.OWNER -> {//业主
                        ownerContactsToSearch()
                    }
                    AddressParameter.TypeOfContacts.EXTERNAL -> {//外部联系人
                        externalToSearch()
                    }
                }
            }
            // Coloured style: tab strip on the face colour with white selected text and indicator,
            // unselected text in translucent white, no underline, and the face_back view shown.
            address_book_tab_layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.face_color))
            address_book_tab_layout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.white))
            address_book_tab_layout.setTextUnselectColor(Color.parseColor("#99FFFFFF"))
            address_book_tab_layout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.white))
            address_book_tab_layout.setUnderlineHeight(0f)
            tool_right_img.setImageResource(R.mipmap.icon_search_new)
            view?.findViewById<View>(R.id.face_back)?.visible()
        } else {
            // Plain style hides the search button, so its click listener is never reachable here,
            // and uses a white tab strip with one accent colour for selected text and indicator.
            rl_title_main?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            tool_right_img_btn?.gone()
            address_book_tab_layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            address_book_tab_layout.setTextSelectColor(Color.parseColor("#4186FF"))
            address_book_tab_layout.setTextUnselectColor(Color.parseColor("#aaaaaa"))
            address_book_tab_layout.setIndicatorColor(Color.parseColor("#4186FF"))
            view?.findViewById<View>(R.id.face_back)?.gone()
        }
        tool_title?.text = "通讯录"
        val bundle1 = Bundle()
        bundle1.putBoolean("isChangeFace", isChangeFace)
        // Loads tabs now and again whenever tv_refresh is tapped; each successful load replaces
        // the pager adapter instead of adding to it.
        getAddressBookTab()
        view?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
            getAddressBookTab()
        }
    }

    private fun getAddressBookTab() {
        // The dialog opens before the request is queued and is dismissed in onEnd, so it stays up
        // while the request runs.
        val dialogProgress = DialogManager.showProgressDialog(mContext, "")
        // The request is queued rather than run inline, so setTab runs later from the callback,
        // not during setContent.
        AdvancedRetrofitHelper.enqueue(mContext, addressBookService!!.addressBookPermission,
                object : SimpleRetrofitCallback<SimpleResp<AddressBookPermissionEntity>>() {
                    override fun onSuccess(call: Call<SimpleResp<AddressBookPermissionEntity>>?, resp: SimpleResp<AddressBookPermissionEntity>?) {
                        // The response's data goes straight to setTab; the !! calls require both
                        // the response and its data to be present.
                        val data = resp!!.data
                        setTab(data!!)
                    }

                    // On error no tab change is made, so the pager and the has-data and no-data
                    // layouts keep the state they had.
                    override fun onError(call: Call<SimpleResp<AddressBookPermissionEntity>>?, errorCode: String?, msg: String?) {
                    }

                    override fun onEnd(call: Call<SimpleResp<AddressBookPermissionEntity>>?) {
                        DialogManager.dismiss(dialogProgress)
                    }
                })
    }

    /**
     * Titles and fragments are appended in step, so title i always labels fragment i. Tabs are
     * added in the order internal, owner, external. The search button in setContent maps a page by
     * its "TypeOfContacts".
     */
    fun setTab(data: AddressBookPermissionEntity){
        val titleList = ArrayList<String>()
        var fragmets = ArrayList<Fragment?>()
        // The stored user type picks the page class: 101 builds ProjectContactFragment pages and
        // any other value builds InternalContactFragment pages, with the same titles and bundles
        // in the same order. For example, with only isInnerContactView and isOutContactView true,
        // the tabs are internal then external, page 1 carries EXTERNAL, and tapping search on page
        // 1 calls externalToSearch.
        if (LMManagerSharePref.getUserType().toInt() == 101) {
            if (data.isInnerContactView) {
                titleList.add("内部联系人")
                val bundle1 = Bundle()
                bundle1.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.INTERNAL)
                var internalContactsFragment =  ProjectContactFragment().newInstance(bundle1)
                fragmets.add(internalContactsFragment!!)
            }
            if (data.isHouseOwnerView) {
                titleList.add("业主")
                val bundle2 = Bundle()
                bundle2.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.OWNER)
                var internalContactsFragment =  ProjectContactFragment().newInstance(bundle2)
                fragmets.add(internalContactsFragment!!)
            }
            if (data.isOutContactView) {
                titleList.add("外部联系人")
                val bundle3 = Bundle()
                bundle3.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.EXTERNAL)
                var externalContactsFragment = ProjectContactFragment().newInstance(bundle3)
                fragmets.add(externalContactsFragment)
            }
        } else {
            if (data.isInnerContactView) {
                titleList.add("内部联系人")
                val bundle1 = Bundle()
                bundle1.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.INTERNAL)
                var internalContactsFragment =  InternalContactFragment().newInstance(bundle1)
                fragmets.add(internalContactsFragment!!)
            }
            if (data.isHouseOwnerView) {
                titleList.add("业主")
                val bundle2 = Bundle()
                bundle2.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.OWNER)
                var internalContactsFragment =  InternalContactFragment().newInstance(bundle2)
                fragmets.add(internalContactsFragment!!)
            }
            if (data.isOutContactView) {
                titleList.add("外部联系人")
                val bundle3 = Bundle()
                bundle3.putInt("TypeOfContacts", AddressParameter.TypeOfContacts.EXTERNAL)
                var externalContactsFragment = InternalContactFragment().newInstance(bundle3)
                fragmets.add(externalContactsFragment!!)
            }
        }
        // A copy of the titles; its array form is what the tab layout binds to.
        var titles = ArrayList(titleList)
        view_pager.setAdapter(FragmentAdapter(childFragmentManager, fragmets))
        // ViewPager keeps this many pages alive on each side of the current one; at most three
        // tabs are built, so every page stays created while switching.
        view_pager.offscreenPageLimit = 3
        // With no permission flag set the title array is empty, so the no-data layout is shown
        // instead of binding the tab layout, while the pager still gets an empty adapter.
        if (!CommonUtils.isEmpty(titles.toTypedArray())) {
            address_book_tab_layout.setViewPager(view_pager, titles.toTypedArray())
            layout_has_data.visibility = View.VISIBLE
            layout_no_data.visibility = View.GONE
        } else {
            layout_has_data.visibility = View.GONE
            layout_no_data.visibility = View.VISIBLE
        }
    }
}
