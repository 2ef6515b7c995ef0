/*
 * Hosts one contacts list chosen by intent extras: setContent reads type, code and orgId and adds
 * an internal, external or owner list fragment to the container. The fragments call back through
 * the three view interfaces. getContacts fetches internal or external contacts from
 * ContactPersonManager as an Rx stream, while getOwnerContacts pages owners through
 * AddressBookService. Only the fragment created in setContent is non-null, so calls on the other
 * fragment fields do nothing. The title bar's right button opens the add screen for the current
 * level, and a successful result refreshes the external list.
 */
package com.braberel.manager.ui.addressbook

import android.content.Intent
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.bean.ContactsBean
import com.braberel.manager.ui.addressbook.bean.OwnerAddressBookBean
import com.braberel.manager.ui.addressbook.fragment.ExternalContactsListFragment
import com.braberel.manager.ui.addressbook.fragment.InternalContactsListFragment
import com.braberel.manager.ui.addressbook.fragment.OwnerContactsListFragment
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper
import com.google.gson.Gson
import com.wi.share.xiang.yuan.manager.ContactPersonManager
import retrofit2.Call

/**
 * The contacts of one level ("code": platform 100, company 102, project 101) and organisation
 * ("orgId"), of the kind in "type" (internal, external or owner). External lists may add a contact.
 */
class AddressBookListActivity : BaseTitleLoadViewActivity(),
        InternalContactsListFragment.InternalContactsView,
        ExternalContactsListFragment.ExternalContactsView,
        OwnerContactsListFragment.OwnerContactsView {

    /**
     * These defaults apply until setContent overwrites them from the intent.
     */
    private var type = AddressParameter.TypeOfContacts.INTERNAL
    private var code = AddressParameter.UserType.platformType
    private var orgId = ""
    private var internalFragment: InternalContactsListFragment? = null
    private var externalFragment: ExternalContactsListFragment? = null
    private var ownerFragment: OwnerContactsListFragment? = null
    /**
     * The service is created lazily, on the first owner request, so internal and external lists
     * never build it.
     */
    private val addressBookService by lazy { RetrofitManager.createService(AddressBookService::class.java) }

    override fun getLayoutResId(): Int = R.layout.activity_address_book_list

    override fun getTitleString(): String = intent.getStringExtra("title") ?: "通讯录"

    override fun getBarRightText(): String = if (intent.getBooleanExtra("showAdd", false)) "新增" else ""

    override fun barRightOnclick() {
        val intent = Intent(mContext, AddExternalContactsActivity::class.java)
        // code selects the level for the add screen, and any value other than platform or company,
        // including an unexpected one, is treated as project.
        when (code) {
            AddressParameter.UserType.platformType -> {
                intent.putExtra("title", "平台")
                intent.putExtra("userType", AddressParameter.ChooseForType.platform)
            }
            AddressParameter.UserType.companyType -> {
                intent.putExtra("title", "公司")
                intent.putExtra("userType", AddressParameter.ChooseForType.company)
            }
            else -> {
                intent.putExtra("title", "项目")
                intent.putExtra("userType", AddressParameter.ChooseForType.project)
            }
        }
        // Started for a result so that onActivityResult can refresh the list once an add succeeds.
        UIHelper.jumpForResult(mContext, intent, REQUEST_ADD)
    }

    override fun setContent() {
        // Missing extras fall back to an internal list, the platform level and an empty orgId.
        type = intent.getIntExtra("type", AddressParameter.TypeOfContacts.INTERNAL)
        code = intent.getStringExtra("code") ?: AddressParameter.UserType.platformType
        orgId = intent.getStringExtra("orgId") ?: ""
        val showTitle = intent.getBooleanExtra("showTitle", false)
        val hasFirstTitle = intent.getBooleanExtra("hasFirstTitle", false)
        // The owner fragment is built without newInstance and is given this activity as its view
        // directly. The other two are built through newInstance with showTitle, orgId and
        // hasFirstTitle.
        val fragment = when (type) {
            AddressParameter.TypeOfContacts.EXTERNAL ->
                ExternalContactsListFragment().newInstance(showTitle, orgId, hasFirstTitle).also { externalFragment = it }
            AddressParameter.TypeOfContacts.OWNER ->
                OwnerContactsListFragment().also { it.setOwnerContactsView(this); ownerFragment = it }
            else -> InternalContactsListFragment().newInstance(showTitle, orgId, hasFirstTitle).also { internalFragment = it }
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the fragment not being restored from that state.
        supportFragmentManager.beginTransaction().add(R.id.address_book_container, fragment).commitAllowingStateLoss()
    }

    override fun getContacts(params: HashMap<String, String>) {
        // A numeric mailType in the fragment's params overrides the activity's type, and a missing
        // or non-numeric value falls back to it. For example, "2" gives 2, while "abc" gives type.
        val mailType = params["mailType"]?.toIntOrNull() ?: type
        val dialog = DialogManager.showProgressDialog(mContext, "")
        // code.toInt() throws NumberFormatException for a non-numeric code. doFinally dismisses
        // the dialog on success, on error and on disposal, and adding the subscription to
        // compositeDisposable ties it to the activity's disposal.
        compositeDisposable.add(ContactPersonManager().contactPerson(mailType, code.toInt(), orgId)
                .doFinally { DialogManager.dismiss(dialog) }
                .subscribe({ data ->
                    val gson = Gson()
                    // Round-tripping the data through a Gson JSON tree maps whatever object the
                    // manager emits onto ContactsBean. A null result becomes an empty list, so the
                    // fragment still receives a list.
                    val list = gson.fromJson(gson.toJsonTree(data), Array<ContactsBean>::class.java)?.toCollection(ArrayList()) ?: ArrayList()
                    internalFragment?.fillData(list)
                    externalFragment?.fillData(list)
                }, { error ->
                    CustomToast.makeToast(mContext, error.message ?: "网络连接错误")
                    internalFragment?.loadError()
                    externalFragment?.loadError()
                }))
    }

    override fun getOwnerContacts(map: HashMap<String, String>) {
        // orgId is written into the caller's own map, replacing any orgId the fragment put there.
        map["orgId"] = orgId
        advanceEnqueue(addressBookService.getOwnerContacts(map), object : SimpleRetrofitCallback<SimplePagedListResp<OwnerAddressBookBean>>() {
            override fun onSuccess(call: Call<SimplePagedListResp<OwnerAddressBookBean>>?, resp: SimplePagedListResp<OwnerAddressBookBean>?) {
                // A response without data passes nothing to the fragment, so it is neither filled
                // nor told of an error.
                resp?.data?.let { ownerFragment?.fillData(it) }
            }

            override fun onError(call: Call<SimplePagedListResp<OwnerAddressBookBean>>?, errorCode: String?, msg: String?) {
                CustomToast.makeNetErrorToast(mContext, msg)
                ownerFragment?.loadError()
            }
        })
    }

    override fun ownerContactsToSearch() {
        val intent = Intent(mContext, OwnerContactsSearchActivity::class.java)
        // The search screen gets the same orgId, so it searches the owners of the same
        // organisation.
        intent.putExtra("orgId", orgId)
        UIHelper.jump(mContext, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the add screen refreshes the list. On an internal or owner
        // list externalFragment is null and nothing happens.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            externalFragment?.mRefresh()
        }
    }

    companion object {
        /**
         * Matches the add screen's result to the request made in barRightOnclick.
         */
        private const val REQUEST_ADD = 100
    }
}
