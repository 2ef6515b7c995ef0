/*
 * Lets the user pick a company or a project from a grouped list and returns that pick to the
 * caller. The "getListType" extra decides three things: the title, which AddressBookService
 * request runs, and the type passed on to SearchAddressActivity. setContent builds the adapter
 * first, because the divider, the sticky headers and the click callback all read it; then it calls
 * getAddressList. getAddressList fills both the adapter and datas, and the search button forwards
 * datas. Tapping an item, or getting an OK result from the search screen, puts addressId and
 * addressName into a RESULT_OK intent and finishes the activity.
 */
package com.braberel.manager.ui.addressbook

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.ui.switchaddress.adapter.SwitchAddressAdapter
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_add_external_switch_address.*

import java.io.Serializable
import java.util.ArrayList

class SwitchAddressSimpleActivity : BaseTitleLoadViewActivity() {

    /**
     * Assigned in setContent before any decoration, callback or request uses it; the later !!
     * calls depend on that order.
     */
    private var adapter: SwitchAddressAdapter? = null

    private val apiService: AddressBookService by lazy { RetrofitManager.createService(AddressBookService::class.java) }

    /**
     * Starts empty and is replaced only when a response arrives with non-null data, so until then
     * the search button does nothing.
     */
    private var datas: List<SwitchAddressItem> = ArrayList()

    private var REQUESTCODE = 3
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_external_switch_address
    }

    override fun getTitleString(): String {
        // Only the COMPANY list type gets the company title; any other value, including a missing
        // extra, gets the project title.
        return if (intent.getStringExtra("getListType") == AddressParameter.GetListOfType.COMPANY) "选择公司" else "选择项目"
    }

    override fun setContent() {
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        val addressId = intent.getStringExtra("addressId")
        // A non-empty addressId from the caller goes to the adapter so it can mark the current
        // choice; a null or empty one uses the no-argument adapter.
        if(!TextUtils.isEmpty(addressId)){
            adapter = SwitchAddressAdapter(addressId)
        }else{
            adapter = SwitchAddressAdapter()
        }

        recycler_view.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .sizeResId(R.dimen.divider)
                .drawableProvider { position: Int, _ ->
                    if (adapter!!.isLastInGroup(position)) {
                        ColorDrawable()
                    } else {
                        ContextCompat.getDrawable(mContext, R.drawable.switch_address_recycler_item_divider)
                    }
                }.build())

        // The sticky headers take their grouping from the same adapter as the divider.
        recycler_view.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))

        recycler_view.adapter = adapter
        // Picking a row ends the screen right away with that row's id and name as the result.
        adapter!!.setClickCallback { item ->
            val intent = Intent()
            intent.putExtra("addressId", item.addressId)
            intent.putExtra("addressName", item.addressName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        getAddressList()
    }

    override fun getBarRightResId(): Int {
        return R.mipmap.icon_search_new
    }

    override fun barRightOnclick() {
        if (datas.isEmpty()) {
            return
        }
        val mIntent = Intent()
        // This cast needs the runtime list to implement Serializable; otherwise it throws
        // ClassCastException.
        mIntent.putExtra("datas", datas as Serializable)
        mIntent.setClass(mContext, SearchAddressActivity::class.java)
        val userType = LMManagerSharePref.getUserType().toInt()
        mIntent.putExtra("userType", userType)
        mIntent.putExtra("projectType", intent.getStringExtra("getListType"))
        startActivityForResult(mIntent, REQUESTCODE)
    }

    private fun getAddressList() {
        val type = intent.getStringExtra("getListType")
        // COMPANY calls companyOrgs with no argument. Any other value, null included, is passed to
        // getOrgs as the type.
        val requestObservable = if(type == AddressParameter.GetListOfType.COMPANY) {
            apiService.companyOrgs
        } else {
            apiService.getOrgs(type)
        }
        val disposable = requestObservable
                .compose(AdvancedRetrofitHelper.rxObservableTransformer<SimpleListResp<SwitchAddressItem>>(this))
                .subscribe(Consumer { switchAddressItemSimpleListResp ->
                    if (switchAddressItemSimpleListResp.data != null) {
                        adapter!!.setData(switchAddressItemSimpleListResp.data)
                        datas = switchAddressItemSimpleListResp.data

                        val pos = adapter!!.currentSelectedPosition()
                        // -1 means the adapter found no selected item, so there is no scroll. For
                        // example, a selected item at position 12 scrolls the list to row 12.
                        if(pos != -1) {
                            recycler_view.smoothScrollToPosition(pos)
                        }
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                    }
                })
        // The subscription is held in the activity's compositeDisposable together with its others.
        compositeDisposable.add(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result that has data is forwarded, whatever the requestCode. The id and name the
        // search screen chose become this activity's own result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val intent = Intent()
            intent.putExtra("addressId", data.getStringExtra("addressId"))
            intent.putExtra("addressName", data.getStringExtra("addressName"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
