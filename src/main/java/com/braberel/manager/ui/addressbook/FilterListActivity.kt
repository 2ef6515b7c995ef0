/*
 * Shows a list of companies or projects to pick from, chosen by the "code" extra in the intent.
 * The activity hosts a FilterListFragment, and when the fragment asks for data through getFilters,
 * the activity fetches either the tenant list or the community list and fills the fragment with
 * it. Picking an entry calls next, which forwards the same intent with the chosen orgId and
 * orgName to AddressBookListActivity. A RESULT_OK returned to this activity refreshes the
 * fragment.
 */
package com.braberel.manager.ui.addressbook

import android.content.Intent

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.bean.FilterBean
import com.braberel.manager.ui.addressbook.fragment.FilterListFragment
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call

class FilterListActivity : BaseTitleLoadViewActivity(), FilterListFragment.FilterListFragmentView {
    private var code = ""
    private lateinit var addressBookService: AddressBookService
    private lateinit var mFilterListFragment: FilterListFragment

    override fun getLayoutResId() = R.layout.activity_address_book_list
    /**
     * The title is re-read from the intent on each call and uses the same companyType test as
     * getFilters.
     */
    override fun getTitleString() = if (intent.getStringExtra("code") == AddressParameter.UserType.companyType) "选择公司" else "选择项目"

    override fun setContent() {
        addressBookService = RetrofitManager.createService(AddressBookService::class.java)
        code = intent.getStringExtra("code")
        // The fragment receives the showTitle flag (false when absent) and the code, and it calls
        // back into getFilters to load.
        mFilterListFragment = FilterListFragment().newInstance(intent.getBooleanExtra("showTitle", false), code)
        supportFragmentManager.beginTransaction().add(R.id.address_book_container, mFilterListFragment).commitAllowingStateLoss()
    }

    /**
     * params is not used; the endpoint depends only on whether the intent's code is companyType.
     */
    override fun getFilters(params: HashMap<String, String>) {
        val call = if (intent.getStringExtra("code") == AddressParameter.UserType.companyType)
            addressBookService.getTenantList()
        else
            addressBookService.getCommunityInfoList()

        val dialog = DialogManager.showProgressDialog(mContext, "正在搜索,请稍后")
        advanceEnqueue(call, object : SimpleRetrofitCallback<SimpleListResp<FilterBean>>() {
            override fun onSuccess(call: Call<SimpleListResp<FilterBean>>?, resp: SimpleListResp<FilterBean>?) {
                if (resp!!.data != null) {
                    // A null response body throws at resp!!, and null data leaves the fragment
                    // unchanged. The list is cast to ArrayList because fillData takes that type.
                    mFilterListFragment.fillData(resp.data as ArrayList<FilterBean>)
                }
            }

            override fun onError(call: Call<SimpleListResp<FilterBean>>?, errorCode: String?, msg: String?) {
                CustomToast.makeToast(mContext, msg.toString())
                mFilterListFragment.loadError()
            }

            override fun onEnd(call: Call<SimpleListResp<FilterBean>>?) {
                DialogManager.dismiss(dialog)
            }
        })
    }

    /**
     * This changes and reuses this activity's own intent, so its extras such as code and showTitle
     * are carried to AddressBookListActivity along with orgId and orgName.
     */
    fun next(orgId: String, orgName: String) {
        intent.putExtra("orgId", orgId)
        intent.putExtra("orgName", orgName)
        intent.setClass(mContext, AddressBookListActivity::class.java)
        UIHelper.jump(mContext, intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted, and only RESULT_OK triggers a fragment refresh.
        if (resultCode == RESULT_OK) {
            mFilterListFragment.mRefresh()
        }
    }
}
