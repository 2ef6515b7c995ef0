/*
 * Filters, on the device, a list of addresses passed in by the caller, and returns the one the
 * user taps. onCreate reads the list from the "datas" extra before setUI runs, because doSearch
 * iterates over it. Every keystroke, and the search or done key, calls doSearch. doSearch keeps
 * the items whose addressName contains the typed text and switches between the result list and the
 * empty view. A tapped item is sent back to the caller as addressId and addressName with
 * RESULT_OK.
 */
package com.braberel.manager.ui.addressbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.switchaddress.adapter.SwitchAddressAdapter
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem

import kotlinx.android.synthetic.main.activity_addressbook_searchaddress.*

class SearchAddressActivity:BaseActivity() {
    private lateinit var adapter: SwitchAddressAdapter
    private lateinit var datas: List<SwitchAddressItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addressbook_searchaddress)
        // The "datas" extra must hold a serializable list of SwitchAddressItem; the unchecked cast
        // does not check each element.
        datas = intent.getSerializableExtra("datas") as List<SwitchAddressItem>
        setUI()
    }

    private fun setUI() {
        adapter = SwitchAddressAdapter()
        addressSearch_rv.setLayoutManager(LinearLayoutManager(mContext))
        addressSearch_rv.setAdapter(adapter)
        // Both the list and the empty view start hidden, so nothing shows until the first
        // doSearch.
        addressSearch_empty_view.setVisibility(View.GONE)
        addressSearch_rv.setVisibility(View.GONE)
        adapter.setClickCallback {
            val intent = Intent()
            intent.putExtra("addressId",it.addressId)
            intent.putExtra("addressName",it.addressName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The hint depends on whether the "projectType" extra equals the COMPANY constant; any
        // other value, or no extra, gets the project-name hint.
        if (intent.getStringExtra("projectType") == AddressParameter.GetListOfType.COMPANY) {
            et_search.hint = getString(R.string.address_group_search_hint)
        } else {
            et_search.hint = "搜索项目名称"
        }

        tv_cancel.setOnClickListener {
            finish()
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Filters on each text change, deletions included. Clearing the field matches every
            // item, because any string contains the empty string.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                doSearch(et_search.text.toString())
            }

        })
        et_search.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                doSearch(et_search.text.toString())
                closeKeyboard()
                true
            }else{
                false
            }
        }
    }

    private fun doSearch(keyWord: String) {
        val resultList = ArrayList<SwitchAddressItem>()
        for (data in datas) {
            // The match is a case-sensitive substring test on addressName; for example, "A" does
            // not match "a".
            if (data.addressName.contains(keyWord)) {
                resultList.add(data)
            }
        }
        // With no match, the adapter keeps its previous rows, but the list is hidden behind the
        // empty view.
        if (resultList.isEmpty()) {
            addressSearch_empty_view.setVisibility(View.VISIBLE)
            addressSearch_rv.setVisibility(View.GONE)
        } else {
            addressSearch_empty_view.setVisibility(View.GONE)
            addressSearch_rv.setVisibility(View.VISIBLE)
            adapter.setData(resultList)
        }
    }
}
